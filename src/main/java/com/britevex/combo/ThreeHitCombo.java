/*
 * Applies the third-strike bonus to the last target only: half the weapon damage as an extra hit,
 * a CRIT ring of radius 1.2 at chest height, a push of strength 1.4 away from the player's
 * position and a crit sound.
 */
package com.britevex.combo;

import com.britevex.BriteVex;
import com.britevex.api.combo.IComboHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * 3-hit combo.
 * Third strike contains bonus damage and a mini-knockback.
 */
public class ThreeHitCombo implements IComboHandler {

    private final BriteVex plugin;

    public ThreeHitCombo(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon, LivingEntity lastTarget) {
        // For example, a base damage of 10 gives 5.0 bonus damage, credited to the player.
        double bonus = weapon.damage() * 0.5;
        lastTarget.damage(bonus, player);

        // Impact particle circle
        ParticleEngine.ring(lastTarget.getLocation().add(0, 1, 0),
                Particle.CRIT, 1.2, 20, 0);

        // Mini knockback
        MathUtil.knockback(lastTarget, player.getLocation(), 1.4);

        SoundEngine.play(lastTarget.getLocation(), Sound.ENTITY_PLAYER_ATTACK_CRIT, 1.0f, 1.5f);
    }
}

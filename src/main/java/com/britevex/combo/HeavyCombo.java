/*
 * Hits only the last target, for double weapon damage, pushes it away from the player's position
 * with strength 3.5 through MathUtil.knockback, and plays a CRIT explosion and an explosion sound
 * at the target.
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
 * Slams the target, knocking it back with a heavy impact.
 */
public class HeavyCombo implements IComboHandler {

    private final BriteVex plugin;

    public HeavyCombo(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon, LivingEntity lastTarget) {
        // For example, a base damage of 8 becomes 16.0.
        double damage = weapon.damage() * 2.0;
        lastTarget.damage(damage, player);
        // The push uses the player's location at the moment of the hit; its strength is 3.5,
        // compared with 1.4 in ThreeHitCombo.
        MathUtil.knockback(lastTarget, player.getLocation(), 3.5);
        ParticleEngine.explosion(lastTarget.getLocation().add(0, 1, 0),
                Particle.CRIT, 8, 16);
        SoundEngine.play(lastTarget.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 0.9f);
    }
}

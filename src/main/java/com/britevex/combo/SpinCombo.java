/*
 * Damages every enemy within 4 blocks of the player for 70% of the weapon damage, then plays a
 * circular CRIT swing, a CRIT ring of radius 2.5 at chest height and an impact sound. The visuals
 * use a 2.5 radius while the damage reaches 4 blocks, and they play even when no enemy is hit;
 * lastTarget is not used.
 */
package com.britevex.combo;

import com.britevex.BriteVex;
import com.britevex.api.combo.IComboHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.AnimationEngine;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * 360° spin attack: damage all enemies within 4 blocks.
 */
public class SpinCombo implements IComboHandler {

    private final BriteVex plugin;

    public SpinCombo(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon, LivingEntity lastTarget) {
        // For example, a base damage of 10 gives 7.0 per enemy.
        double damage = weapon.damage() * 0.7;
        List<LivingEntity> targets = MathUtil.getNearbyEnemies(player.getLocation(), 4.0, player);
        for (LivingEntity target : targets) {
            target.damage(damage, player);
        }

        // Visual spin
        AnimationEngine.circularSwing(player, Particle.CRIT, 2.5, 10);
        ParticleEngine.ring(player.getLocation().add(0, 1, 0),
                Particle.CRIT, 2.5, 24, 0);
        SoundEngine.playImpact(player.getLocation());
    }
}

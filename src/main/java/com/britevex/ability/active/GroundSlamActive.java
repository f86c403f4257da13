/*
 * Damages every nearby enemy for the weapon's base damage and pushes each one away from the
 * player, with an explosion sound and a shockwave of particles.
 */
package com.britevex.ability.active;

import com.britevex.BriteVex;
import com.britevex.api.ability.IActiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Color;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * GROUND_SLAM — AoE shockwave: damages and knocks back all enemies within 5 blocks.
 */
public class GroundSlamActive implements IActiveHandler {

    private static final double RADIUS = 5.0;

    @SuppressWarnings("unused")
    private final BriteVex plugin;

    public GroundSlamActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        double damage = weapon.getDamage();

        SoundEngine.play(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1.0f, 0.8f);
        ParticleEngine.shockwave(player.getLocation(), Particle.CRIT,
                Color.YELLOW, 1.0f, RADIUS, 16, 30);

        List<LivingEntity> nearby = MathUtil.getNearbyEnemies(player.getLocation(), RADIUS, player);
        for (LivingEntity entity : nearby) {
            // Damage is applied before knockback, with the player passed as the damage source.
            entity.damage(damage, player);
            // Each push is computed from the player's position, so enemies are sent outward from
            // the player.
            MathUtil.knockback(entity, player.getLocation(), 1.5);
        }
    }
}

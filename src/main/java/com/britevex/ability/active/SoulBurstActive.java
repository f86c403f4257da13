/*
 * Scatters soul-flame particles on a sphere around the player's upper body and damages every enemy
 * in range for a fraction of the weapon's base damage.
 */
package com.britevex.ability.active;

import com.britevex.BriteVex;
import com.britevex.api.ability.IActiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.util.MathUtil;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * SOUL_BURST — Explodes soul particles in a spherical distribution around the player
 * and deals 80% of the weapon's base damage to all nearby enemies.
 */
public class SoulBurstActive implements IActiveHandler {

    private static final double RADIUS      = 4.0;
    private static final double DAMAGE_RATIO = 0.8;
    private static final int    SPHERE_POINTS = 40;

    @SuppressWarnings("unused")
    private final BriteVex plugin;

    public SoulBurstActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        // Spherical particle burst using random points on a sphere
        Location center = player.getLocation().add(0, 1, 0);
        ThreadLocalRandom rng = ThreadLocalRandom.current();
        for (int i = 0; i < SPHERE_POINTS; i++) {
            // Theta is the angle around the vertical axis, in [0, 2π), and phi is the angle from
            // straight up, in [0, π). Each point sits on the surface of the sphere, at distance
            // RADIUS from the centre.
            double theta = rng.nextDouble() * Math.PI * 2;
            double phi   = rng.nextDouble() * Math.PI;
            // Example: with phi = π/2 and theta = 0, the point is (4, 0, 0), which is four blocks
            // along +x at the height of the centre.
            double x = RADIUS * Math.sin(phi) * Math.cos(theta);
            double y = RADIUS * Math.cos(phi);
            double z = RADIUS * Math.sin(phi) * Math.sin(theta);
            ParticleEngine.spawn(center.clone().add(x, y, z),
                    Particle.SOUL_FIRE_FLAME, 2, 0, 0, 0, 0);
        }

        // Damage
        double damage = weapon.getDamage() * DAMAGE_RATIO;
        List<LivingEntity> nearby = MathUtil.getNearbyEnemies(player.getLocation(), RADIUS, player);
        for (LivingEntity entity : nearby) {
            entity.damage(damage, player);
        }
    }
}

package com.britevex.ability.ultimate;

import com.britevex.BriteVex;
import com.britevex.api.ability.IUltimateHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Freezes every enemy within 10 blocks for 5 seconds (Slowness V + Blindness)
 * and draws a sphere of snowflake particles around the player.
 */
public class BlizzardUltimate implements IUltimateHandler {

    /** Radius of the freeze effect in blocks. */
    private static final double RADIUS         = 10.0;
    /** Status effect duration in ticks (5 seconds). */
    private static final int    DURATION_TICKS = 100;
    /** Number of particle points used to approximate the sphere of ice. */
    private static final int    SPHERE_POINTS  = 60;

    private final BriteVex plugin;

    public BlizzardUltimate(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        SoundEngine.play(player.getLocation(), Sound.ENTITY_SNOWBALL_THROW, 1.5f, 0.5f);

        // Particles are centered 1 block above the feet. Enemy lookup uses the feet location
        // instead.
        Location center = player.getLocation().add(0, 1, 0);

        // Scatter snowflake particles at random angles on a sphere surface
        // to suggest a blizzard environment around the player.
        ThreadLocalRandom rng = ThreadLocalRandom.current();
        // All 60 points are drawn once at cast time. There is no animation afterwards.
        for (int i = 0; i < SPHERE_POINTS; i++) {
            // Spherical coordinates with random azimuth and polar angles.
            double theta = rng.nextDouble() * Math.PI * 2;
            // phi runs from 0 to PI, so points cover the full sphere from top to bottom.
            double phi   = rng.nextDouble() * Math.PI;

            // These are standard spherical coordinates. For example, phi = PI/2 and theta = 0
            // gives (10, 0, 0), a point level with the center.
            double x = RADIUS * Math.sin(phi) * Math.cos(theta);
            double y = RADIUS * Math.cos(phi);
            double z = RADIUS * Math.sin(phi) * Math.sin(theta);

            ParticleEngine.spawn(center.clone().add(x, y, z),
                    Particle.SNOWFLAKE, 2, 0, 0, 0, 0.01);
        }

        // Apply freezing debuffs to all nearby enemies.
        List<LivingEntity> enemies = MathUtil.getNearbyEnemies(player.getLocation(), RADIUS, player);
        // Both debuffs last DURATION_TICKS (100 ticks, 5 seconds). Blindness at amplifier 0 is
        // level I.
        for (LivingEntity enemy : enemies) {
            // Amplifier 4 = Slowness V.
            enemy.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, DURATION_TICKS, 4));
            enemy.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, DURATION_TICKS, 0));
        }
    }
}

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
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Detonates enemies in a 20-block radius with 30 damage, then renders 5
 * sequential explosion waves expanding outward from the player at 4 ticks
 * per wave, each wave drawn at an incrementally larger ring radius.
 */
public class RagnarokBlastUltimate implements IUltimateHandler {

    /** Radius of the initial explosion. */
    private static final double RADIUS           = 20.0;
    /** Damage dealt to each enemy in the initial burst. */
    private static final double DAMAGE           = 30.0;
    /** Number of sequential shockwave rings expanding from the player. */
    private static final int    EXPLOSION_WAVES  = 5;
    /** Ticks between each explosion wave. */
    private static final int    WAVE_INTERVAL    = 4;

    private final BriteVex plugin;

    public RagnarokBlastUltimate(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        final Location center = player.getLocation().clone();

        // Initial massive burst: damage all enemies immediately.
        List<LivingEntity> enemies = MathUtil.getNearbyEnemies(center, RADIUS, player);
        for (LivingEntity enemy : enemies) {
            enemy.damage(DAMAGE, player);
        }

        new BukkitRunnable() {
            int wave = 0;

            @Override
            public void run() {
                // Waves fire at ticks 0, 4, 8, 12 and 16. The check runs before drawing, so
                // exactly 5 waves appear.
                if (wave >= EXPLOSION_WAVES || !player.isOnline()) {
                    cancel();
                    return;
                }

                // Each wave fires at an outward ring with increasing radius.
                // Wave 0: radius 2, Wave 4: radius 16.
                double waveR = 2.0 + wave * 3.5;

                // Render explosions at that radius (6 points around the circle).
                ThreadLocalRandom rng = ThreadLocalRandom.current();
                for (int i = 0; i < 6; i++) {
                    // Pick a random point on the ring.
                    double angle = rng.nextDouble() * Math.PI * 2;
                    // Every burst sits at the caster's starting Y.
                    Location expLoc = center.clone().add(waveR * Math.cos(angle), 0, waveR * Math.sin(angle));
                    ParticleEngine.explosion(expLoc, Particle.CRIT, 5, 10);
                    SoundEngine.play(expLoc, Sound.ENTITY_GENERIC_EXPLODE, 1.5f, 0.6f);
                }

                wave++;
            }
        }.runTaskTimer(plugin, 0L, WAVE_INTERVAL);
    }
}

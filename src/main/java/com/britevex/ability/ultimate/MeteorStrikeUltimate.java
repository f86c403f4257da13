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
 * Drops 10 meteors at random positions within a 15-block radius of the player.
 * Each meteor is drawn as a flame trail from 10 blocks above its landing spot,
 * one lands every 6 ticks, deals 20 damage in a 2.5-block blast radius, and
 * causes a fire explosion on impact.
 */
public class MeteorStrikeUltimate implements IUltimateHandler {

    /** Total number of meteors to drop. */
    private static final int    METEOR_COUNT   = 10;
    /** Maximum scatter radius from the player in blocks. */
    private static final double SCATTER_RADIUS = 15.0;
    /** Damage per meteor impact. */
    private static final double METEOR_DAMAGE  = 20.0;
    /** Blast radius per meteor impact in blocks. */
    private static final double BLAST_RADIUS   = 2.5;
    /** Ticks over which the meteors are spread evenly. */
    private static final int    TOTAL_TICKS    = 60;

    private final BriteVex plugin;

    public MeteorStrikeUltimate(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        final Location center = player.getLocation().clone();

        // Drop one meteor every 6 ticks for 10 meteors total.
        final int interval = Math.max(1, TOTAL_TICKS / METEOR_COUNT);
        new BukkitRunnable() {
            int count = 0;
            @Override
            public void run() {
                // The first meteor lands at tick 0, so the 10th lands at tick 54. The run at tick
                // 60 only cancels the task.
                if (count >= METEOR_COUNT || !player.isOnline()) { cancel(); return; }
                count++;
                ThreadLocalRandom rng = ThreadLocalRandom.current();
                // Each offset is drawn independently from [-15, 15), so impacts fall inside a
                // square. Corners can be up to about 21 blocks from the caster.
                double ox = (rng.nextDouble() * 2.0 - 1.0) * SCATTER_RADIUS;
                double oz = (rng.nextDouble() * 2.0 - 1.0) * SCATTER_RADIUS;
                // Every impact uses the caster's starting Y, not the ground height at that spot.
                Location impact = center.clone().add(ox, 0, oz);
                Location sky    = impact.clone().add(0, 10, 0);
                // The trail has 11 points, one per block, from 10 blocks up down to the impact
                // point.
                for (int s = 0; s <= 10; s++) {
                    ParticleEngine.spawn(sky.clone().add(0, -s, 0), Particle.FLAME, 4, 0.2, 0.1, 0.2, 0.02);
                }
                ParticleEngine.explosion(impact, Particle.FLAME, 6, 12);
                SoundEngine.play(impact, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1.5f, 0.7f);
                List<LivingEntity> enemies = MathUtil.getNearbyEnemies(impact, BLAST_RADIUS, player);
                // An enemy caught by several meteors takes damage from each one.
                for (LivingEntity enemy : enemies) enemy.damage(METEOR_DAMAGE, player);
            }
        }.runTaskTimer(plugin, 0L, interval);
    }
}

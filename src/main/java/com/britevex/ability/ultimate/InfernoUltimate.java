package com.britevex.ability.ultimate;

import com.britevex.BriteVex;
import com.britevex.api.ability.IUltimateHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Ignites all enemies in a 12-block radius for up to 10 seconds, then sends
 * a spinning fire-tornado column spiralling upward for 2 seconds.
 */
public class InfernoUltimate implements IUltimateHandler {

    /** Radius within which enemies are set on fire. */
    private static final double RADIUS          = 12.0;
    /**
     * Fire duration in ticks.
     * 20 ticks = 1 second, so 200 ticks = 10 seconds of burn time.
     */
    private static final int    FIRE_TICKS       = 200;
    /** How many ticks the fire tornado particle animation runs. */
    private static final int    TORNADO_TICKS    = 40;

    private final BriteVex plugin;

    public InfernoUltimate(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        SoundEngine.play(player.getLocation(), Sound.ENTITY_BLAZE_SHOOT, 1.5f, 0.6f);

        // Ignite every nearby enemy for 10 seconds.
        List<LivingEntity> enemies = MathUtil.getNearbyEnemies(player.getLocation(), RADIUS, player);
        for (LivingEntity enemy : enemies) {
            // Keep any longer burn that is already active.
            enemy.setFireTicks(Math.max(enemy.getFireTicks(), FIRE_TICKS));
        }

        // Store the base Location to avoid recalculating each tick.
        final Location center = player.getLocation().clone();

        new BukkitRunnable() {
            int tick = 0;

            @Override
            public void run() {
                // Ticks 0 to 39 draw the tornado. The task stops on tick 40, or earlier if the
                // caster goes offline.
                if (tick >= TORNADO_TICKS || !player.isOnline()) {
                    cancel();
                    return;
                }

                // Spawn particles in a spiral column: rising and rotating each tick.
                double angle  = tick * (Math.PI / 5);    // rotate 36 degrees per tick
                // The last drawn tick is 39, at a height of 4.68 blocks.
                double height = tick * 0.12;             // rise 0.12 blocks/tick (~4.8 blocks over 2s)

                // Spiral arm: 3 ring points at a fixed radius to suggest a tornado shape.
                for (int r = 0; r < 3; r++) {
                    // The radius stays at 1.2 blocks at every height, so the column does not widen
                    // as it rises.
                    double radius = 1.2;
                    double a      = angle + r * (2 * Math.PI / 3);  // 3 arms offset by 120 degrees
                    double x      = radius * Math.cos(a);
                    double z      = radius * Math.sin(a);
                    Location point = center.clone().add(x, height, z);

                    ParticleEngine.spawn(point, Particle.FLAME, 2, 0, 0, 0, 0);
                }

                tick++;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }
}

/*
 * Rains five meteors on random surface spots around the player, one each INTERVAL ticks, from a
 * repeating task that counts its own shots and cancels itself.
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
import org.bukkit.scheduler.BukkitRunnable;

/**
 * METEOR_SHOWER — Fires 5 sequential meteors (1 every 8 ticks)
 * at random locations within 6 blocks of the player.
 */
public class MeteorShowerActive implements IActiveHandler {

    private static final double SPREAD = 6.0;
    private static final double DAMAGE = 10.0;
    private static final int    COUNT  = 5;
    /** Ticks between each meteor (8 ticks = 0.4 s). */
    private static final int    INTERVAL = 8;

    @SuppressWarnings("unused")
    private final BriteVex plugin;

    public MeteorShowerActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        // The task starts on the same tick (delay 0) and runs six times in all: five runs fire a
        // meteor and the sixth cancels, so the shower lasts about 40 ticks.
        new BukkitRunnable() {
            private int fired = 0;

            @Override
            public void run() {
                if (fired >= COUNT) {
                    cancel();
                    return;
                }

                ThreadLocalRandom rng = ThreadLocalRandom.current();
                // The offsets are uniform in [-6, 6) on each axis, which gives a square area
                // rather than a circle. The player's location is read on every run, so later
                // meteors follow the player as they move.
                double dx = (rng.nextDouble() * 2 - 1) * SPREAD;
                double dz = (rng.nextDouble() * 2 - 1) * SPREAD;
                Location impact = player.getLocation().clone().add(dx, 0, dz);
                // Moves the impact point to one block above the highest block in that column, so
                // meteors land on the surface.
                impact.setY(impact.getWorld().getHighestBlockYAt(impact) + 1);

                // Visual
                ParticleEngine.explosion(impact, Particle.FLAME, 5, 10);

                // Damage
                List<LivingEntity> hit = MathUtil.getNearbyEnemies(impact, 2.5, player);
                for (LivingEntity entity : hit) {
                    entity.damage(DAMAGE, player);
                }

                // The counter only goes up after a meteor has fired, which is what makes the
                // cancel happen on the sixth run.
                fired++;
            }
        }.runTaskTimer(plugin, 0L, INTERVAL);
    }
}

package com.britevex.ability.ultimate;

import com.britevex.BriteVex;
import com.britevex.api.ability.IUltimateHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Creates a gravity well that pulls all nearby enemies toward the ability
 * caster's location for 2 seconds (40 ticks), adding 0.35 to their velocity
 * each tick, then deals 25 damage to every caught enemy when the hold expires.
 */
public class BlackHoleUltimate implements IUltimateHandler {

    /** Detection/effect radius in blocks. */
    private static final double RADIUS       = 15.0;
    /** Damage dealt to each enemy when the void collapses. */
    private static final double FINAL_DAMAGE = 25.0;
    /** How many ticks the gravity well holds before collapsing (2 seconds). */
    private static final int    PULL_TICKS   = 40;
    /** Velocity added toward the center each tick. */
    private static final double PULL_FORCE   = 0.35;

    private final BriteVex plugin;

    public BlackHoleUltimate(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        // Capture the center location once - enemies pull toward this fixed point.
        final Location center = player.getLocation().clone();

        new BukkitRunnable() {
            int tick = 0;

            @Override
            public void run() {
                // If the caster logs off, the task stops before the collapse, so caught enemies
                // never take the final damage.
                if (!player.isOnline()) {
                    cancel();
                    return;
                }

                // Rotating portal particle ring at y+1, radius 3, 8 points per tick.
                double angle = tick * Math.PI / 10;
                for (int r = 0; r < 8; r++) {
                    double a = angle + r * (Math.PI / 4);
                    Location orbitLoc = center.clone().add(3.0 * Math.cos(a), 1.0, 3.0 * Math.sin(a));
                    ParticleEngine.spawn(orbitLoc, Particle.PORTAL, 3, 0.1, 0.1, 0.1, 0.3);
                }

                // Ticks 0 to 39 pull, which gives 40 pull ticks. Tick 40 collapses, so the damage
                // lands 2 seconds after the cast.
                if (tick < PULL_TICKS) {
                    // Gravity phase: pull every nearby enemy toward the center.
                    List<LivingEntity> enemies = MathUtil.getNearbyEnemies(center, RADIUS, player);
                    for (LivingEntity enemy : enemies) {
                        Vector toward = center.clone().subtract(enemy.getLocation()).toVector();
                        // An enemy standing exactly on the center has a zero vector, which cannot
                        // be normalized. That enemy is skipped.
                        if (toward.lengthSquared() > 0) {
                            toward.normalize().multiply(PULL_FORCE);
                            // The pull is added to the current velocity rather than replacing it,
                            // so it builds up over the ticks.
                            enemy.setVelocity(enemy.getVelocity().add(toward));
                        }
                    }
                } else {
                    // Collapse phase: deal damage to all enemies within the radius.
                    List<LivingEntity> enemies = MathUtil.getNearbyEnemies(center, RADIUS, player);
                    for (LivingEntity enemy : enemies) {
                        enemy.damage(FINAL_DAMAGE, player);
                    }
                    // The collapse tick ends the task, so damage is dealt exactly once.
                    cancel();
                }

                tick++;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }
}

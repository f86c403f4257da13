/*
 * Runs particle animations on the server scheduler, each as a BukkitRunnable that fires every tick
 * from the moment it is started and cancels itself once its counter reaches the requested length,
 * while ParticleEngine does the actual spawning. Weapon trails, circular swings, dash trails and
 * auras are recorded in a shared concurrent map keyed by player UUID, so starting any of them
 * cancels whatever tracked effect that player already had running. Slash arcs, magic circles,
 * projectile trails, spirals and floating particles are never put in that map, so cancelAnimation
 * and cancelAll cannot stop them. Tracked tasks that finish on their own remove their map entry.
 */
package com.britevex.engine;

import com.britevex.BriteVex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * AnimationEngine — cinematic animation building blocks.
 * Provides pre-built animation patterns for weapon trails, slashes,
 * auras, magic circles, and other cinematic effects.
 */
public final class AnimationEngine {

    /**
     * Only static methods are used; the class is never instantiated.
     */
    private AnimationEngine() {}

    // Track active per-player animations so a new one replaces the old one
    private static final Map<UUID, BukkitRunnable> activeAnimations = new ConcurrentHashMap<>();

    /**
     * The entry is removed first so the map never keeps a finished task; an id with nothing
     * tracked is a no-op, and an already cancelled task is not cancelled twice.
     */
    public static void cancelAnimation(UUID playerId) {
        BukkitRunnable task = activeAnimations.remove(playerId);
        if (task != null && !task.isCancelled()) task.cancel();
    }

    /**
     * Cancels every tracked task and then empties the map; untracked animations keep running until
     * their own counters end.
     */
    public static void cancelAll() {
        activeAnimations.values().forEach(t -> { if (!t.isCancelled()) t.cancel(); });
        activeAnimations.clear();
    }

    /**
     * Each tracked method calls this right after scheduling its task, so the player's previous
     * animation is cancelled before the new one takes its slot, keeping at most one tracked
     * animation per player.
     */
    private static void register(UUID playerId, BukkitRunnable task) {
        cancelAnimation(playerId);
        activeAnimations.put(playerId, task);
    }

    // -----------------------------------------------------------------------
    // ── Weapon trail / glow ────────────────────────────────────────────────
    // -----------------------------------------------------------------------

    /** Fading glowing trail in front of the player's view for the given duration. */
    public static void weaponTrail(Player player, Color color, int durationTicks) {
        // Holds recent tip positions, newest first; the cap below keeps at most 8, so the trail
        // lags about 8 ticks behind the view.
        Deque<Location> trail = new ArrayDeque<>();
        BukkitRunnable task = new BukkitRunnable() {
            int tick = 0;
            @Override
            public void run() {
                // Besides stopping, the player's map entry is dropped so cancelAnimation later
                // finds nothing stale.
                if (tick >= durationTicks) { cancel(); activeAnimations.remove(player.getUniqueId()); return; }
                // The tip is recomputed each tick 1.2 blocks along the current look direction, so
                // the trail follows the player's aim.
                Location tip = player.getEyeLocation().add(player.getEyeLocation().getDirection().multiply(1.2));
                trail.addFirst(tip.clone());
                if (trail.size() > 8) trail.removeLast();
                int i = 0;
                for (Location loc : trail) {
                    // Older points fade linearly: with 8 points, index 0 gets alpha 1.0, index 4
                    // gets 0.5 and index 7 gets 0.125, so a red channel of 200 becomes 25 on the
                    // oldest point.
                    float alpha = 1f - ((float) i / trail.size());
                    int r = (int)(color.getRed() * alpha);
                    int g = (int)(color.getGreen() * alpha);
                    int b = (int)(color.getBlue() * alpha);
                    // Each channel is clamped to at least 1, so a channel that fades to 0 is still
                    // passed as 1.
                    Color fade = Color.fromRGB(Math.max(1, r), Math.max(1, g), Math.max(1, b));
                    ParticleEngine.spawnDust(loc, fade, 1.0f, 1);
                    i++;
                }
                tick++;
            }
        };
        // Zero delay and a one-tick period draw the first frame immediately; the task is
        // registered only after it has been scheduled.
        task.runTaskTimer(BriteVex.getInstance(), 0L, 1L);
        register(player.getUniqueId(), task);
    }

    // -----------------------------------------------------------------------
    // ── Slash arc ─────────────────────────────────────────────────────────
    // -----------------------------------------------------------------------

    /** Cinematic slash arc in front of player. */
    public static void slashArc(Player player, Particle particle, Color dustColor, float dustSize,
                                 double radius, int points) {
        // Orientation is captured once, so the arc keeps its starting direction even if the player
        // turns, while its position still follows the eye each tick.
        Location origin = player.getEyeLocation();
        Vector facing = origin.getDirection();
        // Right is the cross product of the facing direction and world up, normalized, so the arc
        // lies in a plane across the view.
        Vector right = facing.clone().crossProduct(new Vector(0, 1, 0)).normalize();
        Vector up = new Vector(0, 1, 0);

        new BukkitRunnable() {
            int i = 0;
            @Override
            public void run() {
                if (i >= points) { cancel(); return; }
                // Sweeps the angle from -PI/2 to +PI/2 across the points; a single point sits at
                // -PI/2.
                double angle = Math.PI * ((double) i / Math.max(1, points - 1)) - Math.PI / 2;
                // The vertical part is scaled by 0.6, flattening the arc: with radius 2, angle 0
                // puts the point 2 blocks along right, and angle plus or minus PI/2 puts it 1.2
                // blocks up or down.
                Vector offset = right.clone().multiply(Math.cos(angle) * radius)
                    .add(up.clone().multiply(Math.sin(angle) * radius * 0.6));
                // Each point is placed one block ahead of the player's current eye position plus
                // the arc offset.
                Location loc = player.getEyeLocation().add(facing.clone().multiply(1.0)).add(offset);
                // A non-null dust colour takes priority and the particle argument is ignored; one
                // point is drawn per tick, so the arc takes points ticks to finish.
                if (dustColor != null) ParticleEngine.spawnDust(loc, dustColor, dustSize, 2);
                else loc.getWorld().spawnParticle(particle, loc, 1, 0, 0, 0, 0);
                i++;
            }
        }.runTaskTimer(BriteVex.getInstance(), 0L, 1L);
    }

    // -----------------------------------------------------------------------
    // ── Circular swing ────────────────────────────────────────────────────
    // -----------------------------------------------------------------------

    public static void circularSwing(Player player, Particle particle, double radius, int ticks) {
        BukkitRunnable task = new BukkitRunnable() {
            int tick = 0;
            @Override
            public void run() {
                if (tick >= ticks) { cancel(); activeAnimations.remove(player.getUniqueId()); return; }
                // A 24-point ring is redrawn one block above the feet every tick, following the
                // player.
                ParticleEngine.ring(player.getLocation().add(0, 1, 0), particle, radius, 24, 0.0);
                tick++;
            }
        };
        task.runTaskTimer(BriteVex.getInstance(), 0L, 1L);
        register(player.getUniqueId(), task);
    }

    // -----------------------------------------------------------------------
    // ── Dash trail ────────────────────────────────────────────────────────
    // -----------------------------------------------------------------------

    public static void dashTrail(Player player, Particle particle, Color color, float size, int ticks) {
        BukkitRunnable task = new BukkitRunnable() {
            int tick = 0;
            @Override
            public void run() {
                // A non-null colour spawns 5 dust particles; otherwise 3 of the given particle
                // with a 0.1 spread are used, both at chest height.
                if (tick >= ticks) { cancel(); activeAnimations.remove(player.getUniqueId()); return; }
                if (color != null) {
                    ParticleEngine.spawnDust(player.getLocation().add(0, 1, 0), color, size, 5);
                } else {
                    ParticleEngine.spawn(player.getLocation().add(0, 1, 0), particle, 3, 0.1, 0.1, 0.1, 0.0);
                }
                tick++;
            }
        };
        task.runTaskTimer(BriteVex.getInstance(), 0L, 1L);
        register(player.getUniqueId(), task);
    }

    // -----------------------------------------------------------------------
    // ── Shockwave from player ─────────────────────────────────────────────
    // -----------------------------------------------------------------------

    public static void groundShockwave(Player player, Particle particle, Color dustColor, float dustSize, double maxRadius) {
        // A one-shot call into ParticleEngine at the feet; nothing is scheduled or tracked here.
        ParticleEngine.shockwave(player.getLocation(), particle, dustColor, dustSize, maxRadius, 16, 36);
    }

    // -----------------------------------------------------------------------
    // ── Aura ─────────────────────────────────────────────────────────────
    // -----------------------------------------------------------------------

    /** Rotating aura around player for the given duration. */
    public static void aura(Player player, Particle particle, Color dustColor, float dustSize,
                            double radius, int durationTicks) {
        BukkitRunnable task = new BukkitRunnable() {
            int tick = 0;
            double angle = 0;
            @Override
            public void run() {
                if (tick >= durationTicks) { cancel(); activeAnimations.remove(player.getUniqueId()); return; }
                // Eight points are spaced PI/4 apart, and the whole ring turns 0.25 rad per tick,
                // so a full rotation takes about 25 ticks.
                Location center = player.getLocation().add(0, 0.5, 0);
                for (int i = 0; i < 8; i++) {
                    double a = angle + Math.PI / 4 * i;
                    double x = Math.cos(a) * radius;
                    double z = Math.sin(a) * radius;
                    Location loc = center.clone().add(x, 0, z);
                    if (dustColor != null) ParticleEngine.spawnDust(loc, dustColor, dustSize, 1);
                    else ParticleEngine.spawn(loc, particle, 1, 0, 0, 0, 0.0);
                }
                angle += 0.25;
                tick++;
            }
        };
        task.runTaskTimer(BriteVex.getInstance(), 0L, 1L);
        register(player.getUniqueId(), task);
    }

    // -----------------------------------------------------------------------
    // ── Magic circle ──────────────────────────────────────────────────────
    // -----------------------------------------------------------------------

    /** Rotating magic circle effect. */
    public static void magicCircle(Location center, Color color, float size, double radius, int durationTicks) {
        BukkitRunnable task = new BukkitRunnable() {
            int tick = 0;
            double rotation = 0;
            @Override
            public void run() {
                // The circle stays at the fixed center it was given and is not tracked, so only
                // its duration ends it.
                if (tick >= durationTicks) { cancel(); return; }
                // Outer ring
                ParticleEngine.ringDust(center, color, size, radius, 32, 0.05);
                // Inner ring
                ParticleEngine.ringDust(center, color, size * 0.7f, radius * 0.6, 20, 0.05);
                // Rotating lines
                for (int i = 0; i < 6; i++) {
                    // Six spokes sit PI/3 apart; because the pattern repeats every PI/3, it looks
                    // the same again after about 13 ticks at 0.08 rad per tick.
                    double angle = rotation + (Math.PI / 3) * i;
                    // Points are 0.2 blocks apart from the center outward, so a radius of 2 gives
                    // 11 points per spoke.
                    for (double r = 0; r <= radius; r += 0.2) {
                        double x = Math.cos(angle) * r;
                        double z = Math.sin(angle) * r;
                        ParticleEngine.spawnDust(center.clone().add(x, 0.05, z), color, size * 0.5f, 1);
                    }
                }
                rotation += 0.08;
                tick++;
            }
        };
        task.runTaskTimer(BriteVex.getInstance(), 0L, 1L);
    }

    // -----------------------------------------------------------------------
    // ── Impact effect ─────────────────────────────────────────────────────
    // -----------------------------------------------------------------------

    /** Cinematic hit impact at location. */
    public static void impact(Location loc, Particle particle, Color dustColor, float dustSize) {
        // The explosion burst always plays, and the dust ring of radius 1 is added only when a
        // colour is given.
        ParticleEngine.explosion(loc, particle, 5, 10);
        if (dustColor != null) {
            ParticleEngine.ringDust(loc, dustColor, dustSize, 1.0, 20, 0.1);
        }
    }

    // -----------------------------------------------------------------------
    // ── Projectile trail ──────────────────────────────────────────────────
    // -----------------------------------------------------------------------

    public static void projectileTrail(Entity projectile, Particle particle, Color color, float size, int maxTicks) {
        new BukkitRunnable() {
            int tick = 0;
            @Override
            public void run() {
                // The trail ends at maxTicks or as soon as the entity is dead, whichever comes
                // first.
                if (tick >= maxTicks || projectile.isDead()) { cancel(); return; }
                Location loc = projectile.getLocation();
                if (color != null) ParticleEngine.spawnDust(loc, color, size, 2);
                else ParticleEngine.spawn(loc, particle, 2, 0, 0, 0, 0.0);
                tick++;
            }
        }.runTaskTimer(BriteVex.getInstance(), 0L, 1L);
    }

    // -----------------------------------------------------------------------
    // ── Spiral ────────────────────────────────────────────────────────────
    // -----------------------------------------------------------------------

    /** Rising spiral at the given location, narrowing as it climbs. */
    public static void spiral(Location base, Particle particle, Color color, float size, double height, int ticks) {
        new BukkitRunnable() {
            int tick = 0;
            double angle = 0;
            @Override
            public void run() {
                if (tick >= ticks) { cancel(); return; }
                // Height grows and radius shrinks linearly with progress: with height 3 and 20
                // ticks, tick 10 sits at y 1.5 with radius 0.35, and the last tick reaches radius
                // 0.125. A ticks value of 0 cancels before any division happens.
                double y = height * ((double) tick / ticks);
                double r = 0.6 - 0.5 * ((double) tick / ticks);
                double x = Math.cos(angle) * r;
                double z = Math.sin(angle) * r;
                Location loc = base.clone().add(x, y, z);
                if (color != null) ParticleEngine.spawnDust(loc, color, size, 2);
                else ParticleEngine.spawn(loc, particle, 2, 0, 0, 0, 0.0);
                angle += 0.35;
                tick++;
            }
        }.runTaskTimer(BriteVex.getInstance(), 0L, 1L);
    }

    // -----------------------------------------------------------------------
    // ── Floating particles ────────────────────────────────────────────────
    // -----------------------------------------------------------------------

    public static void floatingParticles(Location base, Particle particle, int durationTicks) {
        new BukkitRunnable() {
            int tick = 0;
            @Override
            public void run() {
                if (tick >= durationTicks) { cancel(); return; }
                // Each tick spawns one particle at a random point whose x and z lie in [-1, 1) and
                // whose y lies in [0, 2) around the base.
                double x = (Math.random() - 0.5) * 2;
                double z = (Math.random() - 0.5) * 2;
                double y = Math.random() * 2;
                ParticleEngine.spawn(base.clone().add(x, y, z), particle, 1, 0, 0, 0, 0.0);
                tick++;
            }
        }.runTaskTimer(BriteVex.getInstance(), 0L, 1L);
    }
}

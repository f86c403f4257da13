package com.britevex.engine;

import com.britevex.BriteVex;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * ParticleEngine — particle shapes (bursts, rings, shockwaves, cones) on top of the world's
 * spawnParticle, giving each particle the data it needs on Paper 1.21.
 */
public final class ParticleEngine {

    /**
     * Only static helpers; never instantiated.
     */
    private ParticleEngine() {}

    /** ENTITY_EFFECT needs a colour; the plugin uses it for poison, so it gets poison green. */
    private static final Color EFFECT_COLOR = Color.fromRGB(135, 163, 99);

    /**
     * Count, offsets and speed go straight to World.spawnParticle. The offsets are the random
     * spread on each axis.
     */
    public static void spawn(Location loc, Particle particle, int count,
                             double offsetX, double offsetY, double offsetZ, double speed) {
        World world = loc.getWorld();
        // Skips locations without a world, as SoundEngine does.
        if (world == null) return;
        // spawnParticle refuses a particle that takes a Color, such as ENTITY_EFFECT, when no
        // colour is given, so such particles always get EFFECT_COLOR.
        if (particle.getDataType() == Color.class) {
            world.spawnParticle(particle, loc, count, offsetX, offsetY, offsetZ, speed, EFFECT_COLOR);
        } else {
            world.spawnParticle(particle, loc, count, offsetX, offsetY, offsetZ, speed);
        }
    }

    /** Coloured dust of the given size at the location, without spread. */
    public static void spawnDust(Location loc, Color color, float size, int count) {
        World world = loc.getWorld();
        if (world == null) return;
        world.spawnParticle(Particle.DUST, loc, count, 0, 0, 0, 0, new Particle.DustOptions(color, size));
    }

    /** One particle at each of `points` evenly spaced spots on a flat circle, yOffset above center. */
    public static void ring(Location center, Particle particle, double radius, int points, double yOffset) {
        for (int i = 0; i < points; i++) {
            spawn(ringPoint(center, radius, i, points, yOffset), particle, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Same layout as ring, with one dust particle of the given colour and size per point.
     */
    public static void ringDust(Location center, Color color, float size, double radius, int points, double yOffset) {
        for (int i = 0; i < points; i++) {
            spawnDust(ringPoint(center, radius, i, points, yOffset), color, size, 1);
        }
    }

    private static Location ringPoint(Location center, double radius, int i, int points, double yOffset) {
        // Point i sits at i/points of a full turn: with 4 points it lands at 0°, 90°, 180° and
        // 270°. With points 0 the loops never call this, so there is no division by zero.
        double angle = 2 * Math.PI * i / points;
        return center.clone().add(Math.cos(angle) * radius, yOffset, Math.sin(angle) * radius);
    }

    /**
     * A ring that grows from the centre out to maxRadius over `ticks` ticks. As in AnimationEngine,
     * a non-null dustColor takes precedence over the particle.
     */
    public static void shockwave(Location loc, Particle particle, Color dustColor, float dustSize,
                                 double maxRadius, int ticks, int points) {
        // Copied so that a caller moving its Location afterwards does not move the wave.
        Location center = loc.clone();
        new BukkitRunnable() {
            int tick = 0;
            @Override
            public void run() {
                // Checked before the division, so ticks of 0 cancels on the first run without
                // drawing anything.
                if (tick >= ticks) { cancel(); return; }
                tick++;
                // The radius grows linearly and ends at maxRadius: maxRadius 5 over 10 ticks draws
                // rings of 0.5, 1.0 … 5.0.
                double radius = maxRadius * tick / ticks;
                if (dustColor != null) ringDust(center, dustColor, dustSize, radius, points, 0.1);
                else ring(center, particle, radius, points, 0.1);
            }
        }.runTaskTimer(BriteVex.getInstance(), 0L, 1L);
    }

    /** A dense cloud of `burst` particles at the location and `sparks` more flung outward. */
    public static void explosion(Location loc, Particle particle, int burst, int sparks) {
        spawn(loc, particle, burst, 0.3, 0.3, 0.3, 0.05);
        // With no offsets, the speed sends each spark off in its own random direction.
        spawn(loc, particle, sparks, 0, 0, 0, 0.3);
    }

    /**
     * A cone along the location's facing: `steps` slices out to `length` blocks, each of `perSlice`
     * particles spread wider further out, up to `width` across at the end.
     */
    public static void cone(Location loc, Particle particle, double width, double length, int perSlice, int steps) {
        // getDirection is a unit vector that includes pitch, so a player looking up sends the cone
        // upward.
        Vector direction = loc.getDirection();
        for (int s = 1; s <= steps; s++) {
            // Slice s sits length·s/steps ahead with spread width/2·s/steps. Width 4, length 6 and
            // steps 3 give slices at 2, 4 and 6 blocks, spreading 0.67, 1.33 and 2. There is no
            // slice at the origin.
            double spread = width / 2 * s / steps;
            spawn(loc.clone().add(direction.clone().multiply(length * s / steps)),
                    particle, perSlice, spread, spread, spread, 0);
        }
    }
}

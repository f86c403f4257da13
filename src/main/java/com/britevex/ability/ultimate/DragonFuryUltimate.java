package com.britevex.ability.ultimate;

import com.britevex.BriteVex;
import com.britevex.api.ability.IUltimateHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Fires 5 simultaneous Dragon Breath beams in a fan spread (60 degree total span)
 * from one block above the player's feet, up to 12 blocks, each dealing 15 damage on hit.
 * Each enemy is damaged at most once even if intercepted by multiple beams.
 */
public class DragonFuryUltimate implements IUltimateHandler {

    /** Number of dragon breath beams fired in a fan pattern. */
    private static final int    BEAM_COUNT        = 5;
    /** Maximum range of each beam in blocks. */
    private static final double BEAM_LENGTH       = 12.0;
    /** Radius around each beam point that counts as a hit. */
    private static final double HIT_RADIUS        = 1.0;
    /** Damage dealt to each enemy struck by any beam. */
    private static final double DAMAGE            = 15.0;
    /** Total angular spread across all beams in degrees (30 degrees either side of center). */
    private static final double FAN_SPREAD_DEGREES = 60.0;

    private final BriteVex plugin;

    public DragonFuryUltimate(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        SoundEngine.play(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 1.5f, 0.8f);

        // Only the horizontal part of the look direction is rotated. Pitch is kept in Y on every
        // beam.
        Vector forward = player.getLocation().getDirection().normalize();
        // This set is shared by all beams, so an enemy crossed by several beams is damaged only
        // once.
        Set<LivingEntity> hit = new HashSet<>();

        // Rotate forward direction by a different angle for each beam to create the fan effect.
        for (int b = 0; b < BEAM_COUNT; b++) {
            // The offsets are fixed to 5 beams 15 degrees apart, spanning 60 degrees. Changing
            // BEAM_COUNT alone does not change these angles.
            double angleDeg = -30.0 + b * 15.0;  // -30, -15, 0, +15, +30
            double rad      = Math.toRadians(angleDeg);

            // Apply 2D rotation around the Y-axis (horizontal plane).
            double cos = Math.cos(rad);
            double sin = Math.sin(rad);
            // This rotates the vector about the Y axis. For example, forward (0, 0, 1) at +30
            // degrees becomes (-0.5, 0, 0.866).
            double rx  = forward.getX() * cos - forward.getZ() * sin;
            double rz  = forward.getX() * sin + forward.getZ() * cos;
            // The vector is normalized again so each step advances 1 block along the beam, even
            // when looking up or down.
            Vector beamDir = new Vector(rx, forward.getY(), rz).normalize();

            Location origin = player.getLocation().add(0, 1, 0);

            // Step along the beam path, stamping particles and checking for hits.
            for (int step = 0; step <= (int) BEAM_LENGTH; step++) {
                Location point = origin.clone().add(beamDir.clone().multiply(step));
                ParticleEngine.spawn(point, Particle.DRAGON_BREATH, 3, 0.2, 0.2, 0.2, 0.01);

                // Sample points are 1 block apart with a hit radius of 1, so the hit spheres
                // overlap and leave no gaps along the beam.
                List<LivingEntity> nearby = MathUtil.getNearbyEnemies(point, HIT_RADIUS, player);
                for (LivingEntity enemy : nearby) {
                    // hit.add() returns false if the member is already present - uses equals()/hashCode()
                    if (hit.add(enemy)) {
                        // First time this enemy has been struck - deal damage.
                        enemy.damage(DAMAGE, player);
                    }
                }
            }
        }
    }
}

/*
 * Hits enemies along a row of 12 points in front of the player, all at the player's height plus
 * one block. Each point sits 6 blocks ahead and is shifted sideways by between -3 and +3 blocks.
 * Each point spawns its own flames and runs its own 3-block enemy search. An enemy near several
 * points therefore gets a damage call from each of them.
 */
package com.britevex.ability.active;

import com.britevex.BriteVex;
import com.britevex.api.ability.IActiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Wave Slash — fires a wide arc of damage in front of the player.
 */
public class WaveSlashActive implements IActiveHandler {

    private static final double WAVE_LENGTH = 6.0;
    private static final double WAVE_RADIUS = 3.0;
    private static final double WAVE_DAMAGE = 8.0;
    private static final int    ARC_POINTS  = 12;

    private final BriteVex plugin;

    public WaveSlashActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        Vector forward = player.getLocation().getDirection().normalize();
        // Raised one block to body height; it is cloned for every point because add changes the
        // Location it is called on.
        Location origin = player.getLocation().add(0, 1, 0);
        // A horizontal vector at right angles to forward: facing +z, (0,0,1) gives (-1,0,0). When
        // the player looks straight up or down, forward has no x or z part and this vector has
        // zero length.
        Vector right = new Vector(-forward.getZ(), 0, forward.getX()).normalize();

        for (int i = 0; i < ARC_POINTS; i++) {
            // Runs from -0.5 at i = 0 to +0.5 at i = 11 in steps of 1/11.
            double angle = (i / (double)(ARC_POINTS - 1)) - 0.5;  // -0.5 to 0.5
            // Example facing +z with level pitch: i = 0 gives dx = -1 × -0.5 × 6 = 3 and dz = 6.
            // The forward part uses the full 3D direction, so looking up or down pulls the points
            // closer.
            double dx = forward.getX() * WAVE_LENGTH + right.getX() * angle * WAVE_LENGTH;
            double dz = forward.getZ() * WAVE_LENGTH + right.getZ() * angle * WAVE_LENGTH;

            Location waveLoc = origin.clone().add(dx, 0, dz);
            ParticleEngine.spawn(waveLoc, org.bukkit.Particle.FLAME, 4, 0.1, 0.2, 0.1, 0.05);

            // Points are about 0.55 blocks apart with a 3-block radius, so neighbouring searches
            // overlap heavily.
            List<LivingEntity> hit = MathUtil.getNearbyEnemies(waveLoc, WAVE_RADIUS, player);
            for (LivingEntity e : hit) {
                e.damage(WAVE_DAMAGE, player);
            }
        }
    }
}

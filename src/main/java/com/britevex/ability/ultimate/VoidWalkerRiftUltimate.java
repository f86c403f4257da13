/*
 * Runs the Void Walker Rift ultimate. It scans along the caster's look direction for a spot with
 * two non-solid blocks, keeps the caster's facing, and teleports the caster there. It shows portal
 * particles at both ends and plays a sound at the exit. Then it damages every enemy close to the
 * exit point.
 */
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
import org.bukkit.util.Vector;

/** Void Walker Rift – teleports player through terrain and deals void damage at the exit. */
public class VoidWalkerRiftUltimate implements IUltimateHandler {

    private final BriteVex plugin;
    private static final double RIFT_DISTANCE = 15.0;
    private static final double BLAST_RADIUS  = 3.0;
    private static final double DAMAGE        = 15.0;

    public VoidWalkerRiftUltimate(BriteVex plugin) { this.plugin = plugin; }

    @Override
    public void execute(Player player, WeaponData weapon) {
        Location origin = player.getLocation().clone();
        // A unit vector makes multiply(i) step exactly i blocks along the view.
        Vector direction = origin.getDirection().normalize();

        // Find safe destination by raycasting
        Location dest = origin.clone();
        // The scan starts at the far end, 15 blocks out, and steps back one block at a time. It
        // stops at the first spot where that block and the one above are both non-solid. For
        // example, if block 15 is inside a wall but 14 and its upper block are air, the exit is 14
        // blocks ahead. If no spot from 15 down to 1 qualifies, dest stays at the origin.
        for (int i = (int) RIFT_DISTANCE; i > 0; i--) {
            Location check = origin.clone().add(direction.clone().multiply(i));
            if (!check.getBlock().getType().isSolid() &&
                    !check.clone().add(0,1,0).getBlock().getType().isSolid()) {
                dest = check;
                break;
            }
        }
        // Setting the facing explicitly keeps the player looking the same way after the teleport.
        dest.setYaw(player.getLocation().getYaw());
        dest.setPitch(player.getLocation().getPitch());

        // Rift visual at origin
        ParticleEngine.spawn(origin.clone().add(0,1,0),
                Particle.PORTAL, 50, 0.5, 1.0, 0.5, 0.6);
        // The origin particles are spawned before this teleport, using the saved origin, so they
        // mark where the caster left.
        player.teleport(dest);

        // Rift visual at destination + void burst
        ParticleEngine.spawn(dest.clone().add(0,1,0),
                Particle.PORTAL, 50, 0.5, 1.0, 0.5, 0.6);
        SoundEngine.play(dest, Sound.ENTITY_ENDERMAN_TELEPORT, 1.2f, 0.7f);

        // Void burst damage at destination
        List<LivingEntity> targets = MathUtil.getNearbyEnemies(dest, BLAST_RADIUS, player);
        // The search runs around dest after the move, within BLAST_RADIUS of 3 blocks. Each target
        // takes 15 damage credited to the caster.
        for (LivingEntity e : targets) {
            e.damage(DAMAGE, player);
        }
    }
}

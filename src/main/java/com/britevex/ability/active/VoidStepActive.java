package com.britevex.ability.active;

import com.britevex.BriteVex;
import com.britevex.api.ability.IActiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Void Step — teleports the player up to 8 blocks forward, dealing a
 * small void-blast to anything at the destination.
 */
public class VoidStepActive implements IActiveHandler {

    private static final double STEP_DISTANCE = 8.0;
    private static final double BLAST_RADIUS  = 2.0;
    private static final double FIXED_DAMAGE  = 10.0;

    private final BriteVex plugin;

    public VoidStepActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        Location origin  = player.getLocation().clone();
        // When every step from 8 down to 1 has a solid block at feet or head height, the player
        // stays where it is.
        Location dest    = origin.clone();

        // Ray-trace to avoid teleporting into solid blocks
        for (int i = (int) STEP_DISTANCE; i > 0; i--) {
            // Tries whole-block distances farthest first, so the first spot with free feet and
            // head space wins, e.g. a wall at 6 blocks still allows a step to 8 if both blocks
            // there are open.
            Location check = origin.clone().add(player.getLocation().getDirection().normalize().multiply(i));
            if (!check.getBlock().getType().isSolid()
                    && !check.clone().add(0, 1, 0).getBlock().getType().isSolid()) {
                dest = check;
                break;
            }
        }
        // Keeps the player's facing across the teleport; without this the player would face the
        // direction stored in dest.
        dest.setYaw(player.getLocation().getYaw());
        dest.setPitch(player.getLocation().getPitch());

        // departure particles
        ParticleEngine.spawn(origin.add(0, 1, 0),
                org.bukkit.Particle.PORTAL, 30, 0.5, 0.8, 0.5, 0.5);

        // The departure burst above adds 1 to origin's Y in place; origin is not used after that,
        // so the shift does not matter.
        player.teleport(dest);

        // arrival particles
        ParticleEngine.spawn(dest.add(0, 1, 0),
                org.bukkit.Particle.PORTAL, 30, 0.5, 0.8, 0.5, 0.5);
        // dest was raised by 1 block for the arrival particles, so the sound and the blast below
        // are centred at chest height, not at the feet.
        SoundEngine.play(dest, org.bukkit.Sound.ENTITY_ENDERMAN_TELEPORT, 1f, 0.7f);

        // blast at destination
        List<LivingEntity> hit = MathUtil.getNearbyEnemies(dest, BLAST_RADIUS, player);
        for (LivingEntity e : hit) {
            // Fixed damage, not scaled by weapon damage.
            e.damage(FIXED_DAMAGE, player);
        }
    }
}

/*
 * Moves the player forward along their look direction in one-block steps and stops at the last
 * step where both the feet block and the head block are free, then plays a teleport sound there.
 */
package com.britevex.ability.active;

import com.britevex.BriteVex;
import com.britevex.api.ability.IActiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.SoundEngine;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * BLINK — Teleport the player forward in the direction they are looking.
 * Checks the first 5 blocks ahead; stops where the feet or head block is solid.
 */
public class BlinkActive implements IActiveHandler {

    private static final int BLINK_DISTANCE = 5;

    @SuppressWarnings("unused")
    private final BriteVex plugin;

    public BlinkActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        Vector direction = player.getLocation().getDirection().normalize();
        Location from = player.getLocation().clone();
        Location safe = from.clone();

        // The loop breaks at the first blocked step, so the blink never passes through a wall.
        // With a wall at step 3, safe is the step-2 spot. If step 1 is already blocked, the player
        // is teleported to their own position.
        for (int i = 1; i <= BLINK_DISTANCE; i++) {
            // The direction is normalised, so step i is i blocks along the full look vector,
            // including its vertical part.
            Location candidate = from.clone().add(direction.clone().multiply(i));
            if (candidate.getBlock().getType().isSolid() ||
                candidate.clone().add(0, 1, 0).getBlock().getType().isSolid()) {
                break;
            }
            safe = candidate;
        }

        safe.setYaw(player.getLocation().getYaw());
        safe.setPitch(player.getLocation().getPitch());
        player.teleport(safe);

        SoundEngine.play(safe, Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.2f);
    }
}

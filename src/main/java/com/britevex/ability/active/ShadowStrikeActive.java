package com.britevex.ability.active;

import com.britevex.BriteVex;
import com.britevex.api.ability.IActiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * SHADOW_STRIKE — Teleports the player behind the nearest enemy within 10 blocks
 * and deals 1.5× the weapon's base damage. Falls back to a forward dash
 * if no enemy is nearby.
 */
public class ShadowStrikeActive implements IActiveHandler {

    private static final double SEARCH_RADIUS = 10.0;
    private static final double DAMAGE_MULTIPLIER = 1.5;
    private static final double FALLBACK_DASH = 3.0;

    @SuppressWarnings("unused")
    private final BriteVex plugin;

    public ShadowStrikeActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        List<LivingEntity> enemies =
            MathUtil.getNearbyEnemies(player.getLocation(), SEARCH_RADIUS, player);

        // With no enemy in range, the only effect is a velocity push of 3 along the look
        // direction, which may point upward, plus a sound.
        if (enemies.isEmpty()) {
            // Fallback: launch forward in the look direction
            Vector dir = player.getLocation().getDirection().normalize().multiply(FALLBACK_DASH);
            player.setVelocity(dir);
            SoundEngine.play(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 0.9f);
            return;
        }

        // Find nearest enemy
        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;
        for (LivingEntity enemy : enemies) {
            // Squared distance is enough for comparing which enemy is nearest.
            double dist = enemy.getLocation().distanceSquared(player.getLocation());
            if (dist < closestDist) {
                closestDist = dist;
                closest = enemy;
            }
        }

        // Dash behind the enemy: place player 1.5 blocks opposite to enemy's level facing
        Vector behindOffset = closest.getLocation().getDirection().setY(0).normalize().multiply(-1.5);
        Location behind = closest.getLocation().add(behindOffset);
        behind.setYaw(player.getLocation().getYaw());
        behind.setPitch(player.getLocation().getPitch());

        // The teleport happens before the damage, so the hit is applied from the new position.
        player.teleport(behind);
        SoundEngine.play(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 0.8f);

        // Burst damage
        closest.damage(weapon.getDamage() * DAMAGE_MULTIPLIER, player);
    }
}

package com.britevex.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Utility for area searches and knockback used by abilities and combos.
 */
public final class MathUtil {

    private MathUtil() {}

    /** Living entities that are not dead in the box of radius around center; the caster is left out. */
    public static List<LivingEntity> getNearbyEnemies(Location center, double radius, Player caster) {
        List<LivingEntity> enemies = new ArrayList<>();
        // getNearbyEntities searches a box, not a sphere, so corners up to radius·√3 away are
        // included. center needs a world.
        for (Entity entity : center.getWorld().getNearbyEntities(center, radius, radius, radius)) {
            // Any living entity counts, other players included; only the caster is skipped.
            if (entity instanceof LivingEntity living && living != caster && !living.isDead()) {
                enemies.add(living);
            }
        }
        return enemies;
    }

    /** Sets the target's velocity away from `from`, force blocks per tick, with a small lift. */
    public static void knockback(LivingEntity target, Location from, double force) {
        // Flattened so the push is horizontal. A target 3 east and 4 south of from, with force
        // 1.5, gets (0.9, 0.4, 1.2).
        Vector away = target.getLocation().toVector().subtract(from.toVector()).setY(0);
        // A target standing on `from` has no direction to be pushed in, so it is only lifted.
        if (away.lengthSquared() > 0) away.normalize().multiply(force);
        // The lift is always 0.4, whatever the force.
        target.setVelocity(away.setY(0.4));
    }
}

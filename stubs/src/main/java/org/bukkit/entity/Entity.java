// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    int getEntityId();
    UUID getUniqueId();
    String getName();
    /** A copy: changing it does not move the entity. */
    Location getLocation();
    World getWorld();
    Vector getVelocity();
    void setVelocity(Vector velocity);
    boolean teleport(Location location);
    boolean isDead();
    int getFireTicks();
    void setFireTicks(int ticks);
}

// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit;

import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface World {
    String getName();
    Block getBlockAt(Location location);
    int getHighestBlockYAt(Location location);
    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
    void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch);
    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);
    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data);
    void strikeLightningEffect(Location location);
}

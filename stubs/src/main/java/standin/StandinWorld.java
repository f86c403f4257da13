// Part of the stand-in for a Paper 1.21.1 server (stubs/, see README.md): a plain world for the plugin to run in, not Paper.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/**
 * One flat world: STONE below y = 64, AIR above. Particles, sounds and lightning are the renderer's,
 * so the world only counts them by name (particles by how many were asked for).
 */
public final class StandinWorld implements World {

    private final List<StandinEntity> entities = new ArrayList<>();
    private final Map<String, Integer> effects = new TreeMap<>();

    @Override public String getName() { return "world"; }

    @Override
    public Block getBlockAt(Location location) {
        Material type = location.getBlockY() < 64 ? Material.STONE : Material.AIR;
        return () -> type;
    }

    @Override public int getHighestBlockYAt(Location location) { return 63; }

    /** Entities in the box of half-sizes x, y and z around the location. */
    @Override
    public Collection<Entity> getNearbyEntities(Location at, double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (StandinEntity e : entities) {
            Location l = e.getLocation();
            // Only each entity's location point is tested here, unlike Paper, which tests the
            // entity's bounding box against the box.
            if (Math.abs(l.getX() - at.getX()) <= x && Math.abs(l.getY() - at.getY()) <= y
                    && Math.abs(l.getZ() - at.getZ()) <= z) near.add(e);
        }
        return near;
    }

    @Override
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        count(sound.name(), 1);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
                              double offsetZ, double extra) {
        spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra, null);
    }

    /** A particle that needs data must get data of its type, and one that needs none must get none. */
    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
                                  double offsetZ, double extra, T data) {
        Class<?> type = particle.getDataType();
        if (type == Void.class ? data != null : !type.isInstance(data)) {
            throw new IllegalArgumentException("data for " + particle + " should be " + type.getSimpleName() + " got "
                    + (data == null ? "null" : data.getClass().getSimpleName()));
        }
        count(particle.name(), count);
    }

    @Override public void strikeLightningEffect(Location location) { count("LIGHTNING", 1); }

    private void count(String name, int n) { effects.merge(name, n, Integer::sum); }

    /** The counts since the last call. */
    public Map<String, Integer> takeEffects() {
        Map<String, Integer> taken = new TreeMap<>(effects);
        effects.clear();
        return taken;
    }

    public List<StandinEntity> entities() { return List.copyOf(entities); }

    void add(StandinEntity entity) { entities.add(entity); }

    void remove(StandinEntity entity) { entities.remove(entity); }

    void tick() { entities().forEach(StandinEntity::tick); }
}

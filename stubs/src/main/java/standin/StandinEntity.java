// Part of the stand-in for a Paper 1.21.1 server (stubs/, see README.md): a plain world for the plugin to run in, not Paper.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * A living entity of 20 health. Each tick its effects and fire count down and its velocity moves it,
 * then shrinks; no gravity, no collisions. damage fires no event; at 0 health it is dead and removed.
 */
public class StandinEntity implements LivingEntity {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final UUID uuid;
    private final String name;
    protected final StandinWorld world;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private double health = 20;
    private final MaxHealth maxHealth = new MaxHealth();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private int fireTicks;
    private boolean dead;

    public StandinEntity(StandinWorld world, String name, UUID uuid, Location location) {
        this.world = world;
        this.name = name;
        this.uuid = uuid;
        this.location = location.clone();
    }

    @Override public int getEntityId() { return id; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public String getName() { return name; }
    @Override public Location getLocation() { return location.clone(); }
    /**
     * The eyes sit a fixed 1.62 above the feet for every entity here, while in Paper the eye
     * height depends on the entity's type and pose, so a sneaking player's eyes are lower.
     */
    @Override public Location getEyeLocation() { return location.clone().add(0, 1.62, 0); }
    @Override public World getWorld() { return world; }
    @Override public Vector getVelocity() { return velocity.clone(); }

    /** A velocity with a part that is not finite is refused, as Paper does. */
    @Override
    public void setVelocity(Vector v) {
        if (!Double.isFinite(v.getX()) || !Double.isFinite(v.getY()) || !Double.isFinite(v.getZ())) {
            throw new IllegalArgumentException("velocity not finite: " + v);
        }
        this.velocity = v.clone();
    }

    @Override
    public boolean teleport(Location to) {
        if (dead) return false;
        this.location = to.clone();
        return true;
    }

    @Override public boolean isDead() { return dead; }
    @Override public int getFireTicks() { return fireTicks; }
    @Override public void setFireTicks(int ticks) { this.fireTicks = ticks; }
    @Override public double getHealth() { return health; }

    @Override
    public void setHealth(double value) {
        if (value < 0 || value > maxHealth.getValue()) {
            throw new IllegalArgumentException("Health value (" + value + ") must be between 0 and " + maxHealth.getValue());
        }
        health = value;
        if (health == 0) die();
    }

    @Override public void damage(double amount) { damage(amount, null); }

    @Override
    public void damage(double amount, Entity source) {
        if (dead) return;
        // Health drops by the full amount here, with no armor, resistance effect or hurt cooldown
        // applied, all of which Paper's damage goes through.
        health = Math.max(0, health - amount);
        if (health == 0) die();
    }

    protected void die() {
        dead = true;
        world.remove(this);
    }

    /** Back on its feet at full health, with no effects, fire or velocity. */
    protected void restore() {
        dead = false;
        health = maxHealth.getValue();
        effects.clear();
        fireTicks = 0;
        velocity = new Vector(0, 0, 0);
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        // Every attribute except max health gives null here, while in Paper a living entity also
        // carries others, such as movement speed.
        return attribute == Attribute.GENERIC_MAX_HEALTH ? maxHealth : null;
    }

    /** A weaker or shorter effect of a type already running is refused. */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        PotionEffect old = effects.get(effect.getType());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) {
            return false;
        }
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }

    void tick() {
        if (dead) return;
        // An effect with Bukkit's infinite duration of -1 counts down and is removed on the first
        // tick here, while Paper keeps it running.
        effects.replaceAll((type, e) -> e.withDuration(e.getDuration() - 1));
        effects.values().removeIf(e -> e.getDuration() <= 0);
        if (fireTicks > 0) fireTicks--;
        if (velocity.lengthSquared() > 0) {
            location.add(velocity);
            velocity.multiply(0.8);
            if (velocity.lengthSquared() < 1.0e-4) velocity = new Vector(0, 0, 0);
        }
    }

    public String describe() {
        List<String> parts = new ArrayList<>();
        parts.add("#" + id + " " + name + " at " + location);
        parts.add("health " + String.format("%.1f/%.0f", health, maxHealth.getValue()));
        if (!effects.isEmpty()) parts.add("effects " + effects.values());
        if (fireTicks > 0) parts.add("fire " + fireTicks);
        if (velocity.lengthSquared() > 0) parts.add("velocity " + velocity);
        return String.join(", ", parts);
    }

    private static final class MaxHealth implements AttributeInstance {
        private double base = 20;

        @Override public void setBaseValue(double value) { this.base = value; }
        /**
         * The value is just the base here, while Paper's getValue also adds the instance's
         * modifiers.
         */
        @Override public double getValue() { return base; }
    }
}

// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.potion;

/** An effect of a type, a duration in ticks and a zero-based amplifier (0 is level I). */
public class PotionEffect {

    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean particles;
    private final boolean icon;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        // Ambient defaults to true here; Bukkit's three-argument constructor makes it false.
        this(type, duration, amplifier, true, true, true);
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this(type, duration, amplifier, ambient, particles, particles);
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles,
                        boolean icon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.particles = particles;
        this.icon = icon;
    }

    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    public PotionEffect withDuration(int newDuration) {
        return new PotionEffect(type, newDuration, amplifier, ambient, particles, icon);
    }

    @Override
    public String toString() { return type + ":" + duration + "t*" + (amplifier + 1); }
}

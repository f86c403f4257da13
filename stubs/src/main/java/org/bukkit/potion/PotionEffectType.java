// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.potion;

public abstract class PotionEffectType {

    public static final PotionEffectType ABSORPTION = new Named("ABSORPTION");
    public static final PotionEffectType BLINDNESS = new Named("BLINDNESS");
    public static final PotionEffectType FIRE_RESISTANCE = new Named("FIRE_RESISTANCE");
    public static final PotionEffectType HASTE = new Named("HASTE");
    public static final PotionEffectType INVISIBILITY = new Named("INVISIBILITY");
    public static final PotionEffectType MINING_FATIGUE = new Named("MINING_FATIGUE");
    public static final PotionEffectType POISON = new Named("POISON");
    public static final PotionEffectType RESISTANCE = new Named("RESISTANCE");
    public static final PotionEffectType SLOWNESS = new Named("SLOWNESS");
    public static final PotionEffectType SPEED = new Named("SPEED");
    public static final PotionEffectType STRENGTH = new Named("STRENGTH");
    public static final PotionEffectType WEAKNESS = new Named("WEAKNESS");
    public static final PotionEffectType WITHER = new Named("WITHER");

    public abstract String getName();

    @Override
    public String toString() { return getName(); }

    private static final class Named extends PotionEffectType {
        private final String name;

        Named(String name) { this.name = name; }

        @Override
        public String getName() { return name; }
    }
}

// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit;

/** Particles the plugin names; DUST needs DustOptions and ENTITY_EFFECT a Color as data. */
public enum Particle {
    CLOUD, CRIT, DRAGON_BREATH, ELECTRIC_SPARK, ENCHANT, ENCHANTED_HIT, END_ROD, FLAME, HEART, PORTAL,
    SCULK_SOUL, SNOWFLAKE, SOUL_FIRE_FLAME,
    DUST(DustOptions.class),
    ENTITY_EFFECT(Color.class);

    private final Class<?> dataType;

    Particle() { this(Void.class); }

    Particle(Class<?> dataType) { this.dataType = dataType; }

    public Class<?> getDataType() { return dataType; }

    public static class DustOptions {
        private final Color color;
        private final float size;

        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }

        public Color getColor() { return color; }
        public float getSize() { return size; }
    }
}

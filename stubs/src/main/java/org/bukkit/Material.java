// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit;

/** Materials the plugin's code and its YAML files name; only full blocks are solid. */
public enum Material {
    AIR, ARROW, BARRIER, BLACK_STAINED_GLASS_PANE, BLAZE_POWDER, BLAZE_ROD, BOOK, BOW, COMPARATOR,
    CYAN_STAINED_GLASS_PANE, DIAMOND, GRAY_STAINED_GLASS_PANE,
    DIAMOND_AXE, DIAMOND_HOE, DIAMOND_SWORD, ENDER_PEARL, FIREWORK_ROCKET, GOLD_INGOT, GOLDEN_SWORD,
    GREEN_STAINED_GLASS_PANE,
    IRON_INGOT, IRON_SWORD, LIME_STAINED_GLASS_PANE, NAME_TAG, NETHERITE_AXE, NETHERITE_INGOT, NETHERITE_SWORD,
    PURPLE_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE, STICK, STONE_SWORD, TRIDENT, WRITABLE_BOOK,
    YELLOW_STAINED_GLASS_PANE,
    BOOKSHELF(true), CHEST(true), COMMAND_BLOCK(true), CRAFTING_TABLE(true), NOTE_BLOCK(true), STONE(true);

    private final boolean solid;

    Material() { this(false); }

    Material(boolean solid) { this.solid = solid; }

    public boolean isSolid() { return solid; }
}

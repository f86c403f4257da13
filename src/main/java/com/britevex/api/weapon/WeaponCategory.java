/*
 * Lists the weapon kinds, each pairing a display label with a base item Material. Several kinds
 * share one material, so the Material alone cannot identify the category.
 */
package com.britevex.api.weapon;

import org.bukkit.Material;

/**
 * Categories define what type of weapon this is
 * and which material it uses by default.
 */
public enum WeaponCategory {
    SWORD("Sword", Material.DIAMOND_SWORD),
    DAGGER("Dagger", Material.STONE_SWORD),
    AXE("Axe", Material.DIAMOND_AXE),
    /**
     * HAMMER and SPEAR both use IRON_SWORD, so only the category value tells them apart.
     */
    HAMMER("Hammer", Material.IRON_SWORD),
    SPEAR("Spear", Material.IRON_SWORD),
    TRIDENT("Trident", Material.TRIDENT),
    BOW("Bow", Material.BOW),
    STAFF("Staff", Material.BLAZE_ROD),
    SCYTHE("Scythe", Material.DIAMOND_HOE),
    MYTHIC("Mythic", Material.NETHERITE_SWORD);

    private final String displayName;
    private final Material defaultMaterial;

    /**
     * Both values are fixed per constant and can only be read through the getters below.
     */
    WeaponCategory(String displayName, Material defaultMaterial) {
        this.displayName = displayName;
        this.defaultMaterial = defaultMaterial;
    }

    public String getDisplayName() { return displayName; }
    public Material getDefaultMaterial() { return defaultMaterial; }
}

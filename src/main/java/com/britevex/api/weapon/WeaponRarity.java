/*
 * Ranks weapon rarities. Each one has a display name, an Adventure text colour and a tier number.
 * UNCOMMON and RARE use named colours, while the others use hex RGB values.
 */
package com.britevex.api.weapon;

import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

/**
 * Rarity tiers for weapons.
 * Each rarity has a colour, a tier index (1 = lowest), and a display name.
 */
public enum WeaponRarity {
    COMMON("Common", TextColor.color(0xAAAAAA), 1),
    UNCOMMON("Uncommon", NamedTextColor.GREEN, 2),
    RARE("Rare", NamedTextColor.AQUA, 3),
    EPIC("Epic", TextColor.color(0xAA00AA), 4),
    LEGENDARY("Legendary", TextColor.color(0xFFAA00), 5),
    MYTHIC("Mythic", TextColor.color(0xFF5555), 6);

    private final String displayName;
    private final TextColor color;
    /**
     * The tier equals ordinal() + 1 for every constant, running 1 to 6 in declaration order. For
     * example, EPIC is declared fourth and has tier 4.
     */
    private final int tier;

    WeaponRarity(String displayName, TextColor color, int tier) {
        this.displayName = displayName;
        this.color = color;
        this.tier = tier;
    }

    public String getDisplayName() { return displayName; }
    public TextColor getColor() { return color; }
    public int getTier() { return tier; }
}

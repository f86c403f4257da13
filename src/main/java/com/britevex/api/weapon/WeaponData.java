package com.britevex.api.weapon;

import com.britevex.api.ability.AbilityType;
import com.britevex.api.combo.ComboType;

import java.util.List;

import org.bukkit.Material;

/**
 * Immutable data class representing a full MythicWeapon definition.
 * All weapon stats are stored here and passed around immutably.
 */
public record WeaponData(
        String id,
        String name,
        List<String> description,
        WeaponRarity rarity,
        WeaponCategory category,
        Material material,
        int customModelData,
        double damage,
        double attackSpeed,
        double criticalChance,
        double criticalDamage,
        AbilityType passiveAbility,
        AbilityType activeAbility,
        AbilityType ultimateAbility,
        ComboType comboType,
        int cooldownTicks,
        int ultimateCooldownTicks,
        int manaCost,
        int ultimateManaCost,
        int maxDurability,
        int maxUpgradeLevel,
        double damagePerUpgrade,
        String particleEffect,
        String soundSet,
        String animationSet
) {
    /** Base damage. */
    public double getDamage() {
        return damage;
    }

    /** Scaled damage for upgrade level. */
    public double getDamageAtLevel(int level) {
        // Level 1 and below give base damage; each level above adds damagePerUpgrade, e.g. 10 + 2
        // × (3 − 1) = 14 at level 3.
        return damage + (damagePerUpgrade * Math.max(0, level - 1));
    }

    /** Display name without colour codes. */
    public String getPlainName() {
        // Removes legacy '&' colour and format codes (0-9, a-f, k-o, r) in either case; any other
        // '&' text is left as it is.
        return name.replaceAll("&[0-9a-fk-orA-FK-OR]", "");
    }
}

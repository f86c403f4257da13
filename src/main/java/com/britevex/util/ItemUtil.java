/*
 * Builds weapon ItemStacks from WeaponData and reads back the weapon id and upgrade level stored
 * on them, plus two small builders for decorative GUI items. buildWeaponItem sets the name, the
 * lore from buildLore, custom model data, attack damage and speed modifiers, tooltip-hiding flags
 * and unbreakable, then writes the id and level into the item's persistent data container.
 * getWeaponId and getWeaponLevel read those same two keys back, so writer and readers must keep
 * using the same key names and the same plugin namespace. Every key is built from
 * BriteVex.getInstance(), so these methods need the plugin instance to exist.
 */
package com.britevex.util;

import com.britevex.BriteVex;
import com.britevex.api.ability.AbilityType;
import com.britevex.api.weapon.WeaponData;
import com.britevex.api.weapon.WeaponRarity;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Utility for building and reading BriteVex ItemStacks.
 */
public final class ItemUtil {

    private ItemUtil() {}

    // Persistent data keys (stored on item meta)
    public static final String WEAPON_ID_KEY = "weapon_id";
    /**
     * These names form the persistent-data keys; changing either one makes items already in
     * players' hands unreadable by getWeaponId and getWeaponLevel.
     */
    public static final String WEAPON_LEVEL_KEY = "weapon_level";

    /**
     * Build a full BriteVex ItemStack from a WeaponData at the given level.
     */
    public static ItemStack buildWeaponItem(WeaponData weapon, int level) {
        ItemStack item = new ItemStack(weapon.material());
        ItemMeta meta = item.getItemMeta();
        // Without meta nothing is stored, so getWeaponId on such a stack returns null and the
        // weapon manager cannot recognise it.
        if (meta == null) return item;

        // --- Display Name ---
        Component displayName = TextUtil.colorize(weapon.name())
                .decoration(TextDecoration.ITALIC, false);
        // Italic is switched off because Minecraft renders custom names and lore in italics by
        // default.
        meta.displayName(displayName);

        // --- Lore ---
        List<Component> lore = buildLore(weapon, level);
        meta.lore(lore);

        // --- Custom Model Data ---
        if (weapon.customModelData() > 0) {
            // A value of 0 or below leaves custom model data unset, so the item uses the
            // material's normal model.
            meta.setCustomModelData(weapon.customModelData());
        }

        // --- Attribute modifiers (damage) ---
        double totalDamage = weapon.getDamageAtLevel(level);
        // A player's base attack damage is 1.0, so the modifier adds the difference: a total of
        // 7.0 becomes +6.0 and the main-hand hit deals 7.0. Keys include the weapon id, giving
        // each weapon its own modifier key.
        NamespacedKey damageKey = new NamespacedKey(BriteVex.getInstance(), "damage_" + weapon.id());
        AttributeModifier damageModifier = new AttributeModifier(
                damageKey, totalDamage - 1.0, AttributeModifier.Operation.ADD_NUMBER,
                EquipmentSlotGroup.MAINHAND);
        meta.addAttributeModifier(Attribute.GENERIC_ATTACK_DAMAGE, damageModifier);

        // Attack speed
        NamespacedKey speedKey = new NamespacedKey(BriteVex.getInstance(), "speed_" + weapon.id());
        // Base attack speed is 4.0, so an attack speed of 1.6 is applied as -2.4 in the main hand.
        AttributeModifier speedModifier = new AttributeModifier(
                speedKey, weapon.attackSpeed() - 4.0, AttributeModifier.Operation.ADD_NUMBER,
                EquipmentSlotGroup.MAINHAND);
        meta.addAttributeModifier(Attribute.GENERIC_ATTACK_SPEED, speedModifier);

        // --- Item flags (hide vanilla tooltip) ---
        meta.addItemFlags(
                ItemFlag.HIDE_ATTRIBUTES,
                ItemFlag.HIDE_ENCHANTS,
                ItemFlag.HIDE_UNBREAKABLE
        );

        // --- Unbreakable ---
        meta.setUnbreakable(true);

        // --- Persistent Data ---
        NamespacedKey idKey = new NamespacedKey(BriteVex.getInstance(), WEAPON_ID_KEY);
        // Keys are rebuilt on each call; the same namespace and name make them equal to the keys
        // the read helpers create.
        NamespacedKey lvlKey = new NamespacedKey(BriteVex.getInstance(), WEAPON_LEVEL_KEY);
        meta.getPersistentDataContainer().set(idKey, PersistentDataType.STRING, weapon.id());
        // The level is written exactly as passed, with no clamping to maxUpgradeLevel.
        meta.getPersistentDataContainer().set(lvlKey, PersistentDataType.INTEGER, level);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Builds the tooltip in a fixed order: rarity, description, stats, abilities, combo, upgrade
     * bar, category, with empty lines as separators.
     */
    private static List<Component> buildLore(WeaponData weapon, int level) {
        List<Component> lore = new ArrayList<>();
        WeaponRarity rarity = weapon.rarity();

        // Rarity line
        lore.add(Component.text(rarity.getDisplayName(), rarity.getColor())
                .decoration(TextDecoration.ITALIC, false)
                .decoration(TextDecoration.BOLD, true));

        lore.add(Component.empty());

        // Description
        for (String line : weapon.description()) {
            lore.add(Component.text(line, NamedTextColor.GRAY)
                    .decoration(TextDecoration.ITALIC, false));
        }
        lore.add(Component.empty());

        // Stats
        double damage = weapon.getDamageAtLevel(level);
        // Damage is shown at the given level to one decimal, e.g. 7.0 as "7.0"; chances print as
        // whole percentages, e.g. 10.0 as "10%".
        lore.add(statLine("Damage", String.format("%.1f", damage)));
        lore.add(statLine("Attack Speed", String.format("%.2f", weapon.attackSpeed())));
        lore.add(statLine("Crit Chance", String.format("%.0f%%", weapon.criticalChance())));
        lore.add(statLine("Crit Damage", String.format("%.0f%%", weapon.criticalDamage())));
        lore.add(Component.empty());

        // Abilities
        if (weapon.passiveAbility() != AbilityType.NONE) {
            // Each ability line appears only when that slot is not NONE, so a weapon with no
            // abilities shows no ability section.
            lore.add(Component.text("Passive: ", NamedTextColor.AQUA)
                    .append(Component.text(formatAbilityName(weapon.passiveAbility().name()), NamedTextColor.WHITE))
                    .decoration(TextDecoration.ITALIC, false));
        }
        if (weapon.activeAbility() != AbilityType.NONE) {
            lore.add(Component.text("Active [RMB]: ", NamedTextColor.GREEN)
                    .append(Component.text(formatAbilityName(weapon.activeAbility().name()), NamedTextColor.WHITE))
                    .decoration(TextDecoration.ITALIC, false));
            // Integer division truncates, so 200 ticks shows "10s"; values from WeaponManager are
            // whole seconds times 20 and divide evenly.
            lore.add(Component.text("  Cooldown: ", NamedTextColor.DARK_GRAY)
                    .append(Component.text((weapon.cooldownTicks() / 20) + "s", NamedTextColor.GRAY))
                    .append(Component.text("  Mana: ", NamedTextColor.DARK_GRAY))
                    .append(Component.text(weapon.manaCost() + "", NamedTextColor.AQUA))
                    .decoration(TextDecoration.ITALIC, false));
        }
        if (weapon.ultimateAbility() != AbilityType.NONE) {
            lore.add(Component.text("Ultimate [SNEAK+RMB]: ", NamedTextColor.RED)
                    .append(Component.text(formatAbilityName(weapon.ultimateAbility().name()), NamedTextColor.WHITE))
                    .decoration(TextDecoration.ITALIC, false));
            lore.add(Component.text("  Cooldown: ", NamedTextColor.DARK_GRAY)
                    .append(Component.text((weapon.ultimateCooldownTicks() / 20) + "s", NamedTextColor.GRAY))
                    .append(Component.text("  Mana: ", NamedTextColor.DARK_GRAY))
                    .append(Component.text(weapon.ultimateManaCost() + "", NamedTextColor.AQUA))
                    .decoration(TextDecoration.ITALIC, false));
        }
        // Combos needing one hit or fewer are left out of the lore.
        if (weapon.comboType().getRequiredHits() > 1) {
            lore.add(Component.text("Combo: ", NamedTextColor.YELLOW)
                    .append(Component.text(weapon.comboType().getDisplayName() +
                            " (" + weapon.comboType().getRequiredHits() + " hits)", NamedTextColor.WHITE))
                    .decoration(TextDecoration.ITALIC, false));
        }
        lore.add(Component.empty());

        // Upgrade bar
        String upgradeBar = buildUpgradeBar(level, weapon.maxUpgradeLevel());
        // Shown as a ten-cell bar followed by the numbers, e.g. level 3 of 5 as the bar then "
        // 3/5".
        lore.add(Component.text("Level: ", NamedTextColor.DARK_PURPLE)
                .append(Component.text(upgradeBar, NamedTextColor.LIGHT_PURPLE))
                .append(Component.text(" " + level + "/" + weapon.maxUpgradeLevel(), NamedTextColor.LIGHT_PURPLE))
                .decoration(TextDecoration.ITALIC, false));

        lore.add(Component.empty());
        lore.add(Component.text("Category: ", NamedTextColor.DARK_GRAY)
                .append(Component.text(weapon.category().getDisplayName(), NamedTextColor.GRAY))
                .decoration(TextDecoration.ITALIC, false));

        return lore;
    }

    private static Component statLine(String label, String value) {
        return Component.text(label + ": ", NamedTextColor.DARK_GRAY)
                .append(Component.text(value, NamedTextColor.WHITE))
                .decoration(TextDecoration.ITALIC, false);
    }

    /**
     * Turns an enum constant name into title case, e.g. "CHAIN_LIGHTNING" into "Chain Lightning";
     * empty pieces from doubled underscores are skipped and trim drops the trailing space.
     */
    private static String formatAbilityName(String name) {
        String[] parts = name.split("_");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0)));
                if (part.length() > 1) sb.append(part.substring(1).toLowerCase());
                sb.append(" ");
            }
        }
        return sb.toString().trim();
    }

    private static String buildUpgradeBar(int level, int max) {
        // Filled cells are round(level / max * 10): level 3 of 5 gives 6 filled and 4 empty. A max
        // of 0 or less shows all cells empty. Level must stay between 0 and max, because outside
        // that range String.repeat receives a negative count and throws.
        int filled = max > 0 ? (int) Math.round((double) level / max * 10) : 0;
        return "▮".repeat(filled) + "▯".repeat(10 - filled);
    }

    // ──────────────────────────────────────────────────
    //  Read helpers
    // ──────────────────────────────────────────────────

    /** Returns the weapon ID stored on an item, or null if not a BriteVex item. */
    public static String getWeaponId(ItemStack item) {
        // Null, air and items without meta all give null, which callers treat as "not a weapon".
        if (item == null || item.getType() == Material.AIR) return null;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return null;
        NamespacedKey key = new NamespacedKey(BriteVex.getInstance(), WEAPON_ID_KEY);
        // Returns null when the item has meta but no id under this plugin's key.
        return meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);
    }

    /** Returns the upgrade level stored on an item, defaulting to 1. */
    public static int getWeaponLevel(ItemStack item) {
        // Every missing case (null item, air, no meta, no stored level) defaults to level 1
        // instead of null.
        if (item == null || item.getType() == Material.AIR) return 1;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return 1;
        NamespacedKey key = new NamespacedKey(BriteVex.getInstance(), WEAPON_LEVEL_KEY);
        Integer level = meta.getPersistentDataContainer().get(key, PersistentDataType.INTEGER);
        return level != null ? level : 1;
    }

    /** Returns a new item with updated level, rebuilding lore + attributes. */
    public static ItemStack setWeaponLevel(ItemStack item, WeaponData weapon, int newLevel) {
        return buildWeaponItem(weapon, newLevel);
    }

    // ──────────────────────────────────────────────────
    //  GUI helpers
    // ──────────────────────────────────────────────────

    /** Creates a styled glass-pane decoration item. */
    public static ItemStack glassPane(Material material, String name) {
        ItemStack pane = new ItemStack(material);
        ItemMeta meta = pane.getItemMeta();
        if (meta == null) return pane;
        // The name is used as plain text with no colour parsing, unlike weapon names, which go
        // through TextUtil.colorize.
        meta.displayName(Component.text(name).decoration(TextDecoration.ITALIC, false));
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        pane.setItemMeta(meta);
        return pane;
    }

    /** Creates a named item for GUI display with custom lore. */
    public static ItemStack namedItem(Material material, Component name, List<Component> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;
        meta.displayName(name.decoration(TextDecoration.ITALIC, false));
        // An empty list leaves the lore unset rather than writing an empty one; the list itself
        // must not be null.
        if (!lore.isEmpty()) meta.lore(lore);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        item.setItemMeta(meta);
        return item;
    }
}

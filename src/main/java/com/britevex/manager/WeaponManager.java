/*
 * Loads weapon definitions from the "weapons" section of the weapons config into a map keyed by
 * config id, rebuilt from scratch on each loadWeapons call. parseWeapon fills every WeaponData
 * field from its own key with a built-in default, and enum or material names that do not match
 * fall back to defaults without a warning. Lookup by id, category filtering and text search all
 * read that same map, which stays empty until loadWeapons runs. fromItem links an ItemStack back
 * to its data through the weapon id that ItemUtil writes onto the item.
 */
package com.britevex.manager;

import com.britevex.BriteVex;
import com.britevex.api.ability.AbilityType;
import com.britevex.api.combo.ComboType;
import com.britevex.api.weapon.WeaponCategory;
import com.britevex.api.weapon.WeaponData;
import com.britevex.api.weapon.WeaponRarity;
import com.britevex.util.ItemUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Loads weapons from weapons.yml into WeaponData objects.
 * Provides lookup by ID and bulk retrieval.
 */
public class WeaponManager {

    private final BriteVex plugin;
    /**
     * Keyed by the config key exactly as written; the same string is written onto items and looked
     * up again by fromItem, so renaming a key orphans items built with the old id.
     */
    private final Map<String, WeaponData> weapons = new HashMap<>();

    public WeaponManager(BriteVex plugin) {
        this.plugin = plugin;
    }

    /** Load all weapons from weapons.yml, replacing any previously loaded ones. */
    public void loadWeapons() {
        // Cleared before reading, so if the section is missing the map is left empty, not holding
        // the previous load.
        weapons.clear();
        FileConfiguration cfg = plugin.getConfigManager().get("weapons");
        ConfigurationSection root = cfg.getConfigurationSection("weapons");
        if (root == null) {
            plugin.getLogger().warning("No weapons section found in weapons.yml");
            return;
        }

        for (String id : root.getKeys(false)) {
            try {
                // One failing entry is logged and skipped; the others still load.
                WeaponData data = parseWeapon(id, root.getConfigurationSection(id));
                // A null result means the key held a plain value, not a section (e.g. "blade: 5"),
                // and it is dropped without a log line.
                if (data != null) weapons.put(id, data);
            } catch (Exception e) {
                plugin.getLogger().log(Level.WARNING,
                        "Failed to load weapon: " + id, e);
            }
        }
        plugin.getLogger().info("Loaded " + weapons.size() + " weapons.");
    }

    private WeaponData parseWeapon(String id, ConfigurationSection sec) {
        if (sec == null) return null;

        // Name falls back to the id, so an entry with no "name" still displays something.
        String name = sec.getString("name", id);
        List<String> description = sec.getStringList("description");
        WeaponRarity rarity = enumOrDefault(WeaponRarity.class, sec.getString("rarity", "COMMON"), WeaponRarity.COMMON);
        WeaponCategory category = enumOrDefault(WeaponCategory.class, sec.getString("category", "SWORD"), WeaponCategory.SWORD);
        // Missing or unrecognised material falls back to the default material of the resolved
        // category.
        Material material = parseMaterial(sec.getString("material"), category.getDefaultMaterial());
        int customModelData = sec.getInt("custom-model-data", 0);
        double damage = sec.getDouble("damage", 5.0);
        double attackSpeed = sec.getDouble("attack-speed", 1.6);
        double critChance = sec.getDouble("critical-chance", 10.0);
        double critDamage = sec.getDouble("critical-damage", 150.0);
        AbilityType passive = enumOrDefault(AbilityType.class, sec.getString("passive-ability", "NONE"), AbilityType.NONE);
        AbilityType active = enumOrDefault(AbilityType.class, sec.getString("active-ability", "NONE"), AbilityType.NONE);
        AbilityType ultimate = enumOrDefault(AbilityType.class, sec.getString("ultimate-ability", "NONE"), AbilityType.NONE);
        ComboType combo = enumOrDefault(ComboType.class, sec.getString("combo-type", "NONE"), ComboType.NONE);
        // Config values are whole seconds converted to ticks at 20 per second, e.g. "cooldown: 3"
        // becomes 60; ItemUtil divides by 20 again for the lore.
        int cooldown = sec.getInt("cooldown", 10) * 20; // seconds -> ticks
        // Same conversion: the default of 60 seconds becomes 1200 ticks.
        int ultimateCooldown = sec.getInt("ultimate-cooldown", 60) * 20;
        int manaCost = sec.getInt("mana-cost", 0);
        int ultimateManaCost = sec.getInt("ultimate-mana-cost", 50);
        int maxDurability = sec.getInt("max-durability", 1500);
        int maxUpgradeLevel = sec.getInt("max-upgrade-level", 5);
        double damagePerUpgrade = sec.getDouble("damage-per-upgrade", 1.0);
        // These three strings are stored as given; nothing here checks them against known effects,
        // sound sets or animation sets.
        String particleEffect = sec.getString("particle-effect", "none");
        String soundSet = sec.getString("sound-set", "default");
        String animationSet = sec.getString("animation-set", "default");

        return new WeaponData(id, name, description, rarity, category, material, customModelData,
                damage, attackSpeed, critChance, critDamage, passive, active, ultimate, combo,
                cooldown, ultimateCooldown, manaCost, ultimateManaCost, maxDurability,
                maxUpgradeLevel, damagePerUpgrade, particleEffect, soundSet, animationSet);
    }

    /**
     * Upper-casing lets lowercase names like "diamond_sword" resolve; null or an unknown name
     * quietly gives the fallback.
     */
    private Material parseMaterial(String raw, Material fallback) {
        if (raw == null) return fallback;
        try { return Material.valueOf(raw.toUpperCase()); }
        catch (IllegalArgumentException e) { return fallback; }
    }

    /**
     * Generic form of the same rule for any enum: case-insensitive match on the constant name,
     * otherwise the supplied default.
     */
    private <T extends Enum<T>> T enumOrDefault(Class<T> clazz, String value, T def) {
        if (value == null) return def;
        try { return Enum.valueOf(clazz, value.toUpperCase()); }
        catch (IllegalArgumentException e) { return def; }
    }

    // ──────────────────────────────────────────────────
    //  Public API
    // ──────────────────────────────────────────────────

    public Optional<WeaponData> get(String id) {
        return Optional.ofNullable(weapons.get(id));
    }

    public Collection<WeaponData> getAll() {
        // A read-only view of the live map, not a copy, so it reflects later reloads and callers
        // cannot add or remove weapons through it.
        return Collections.unmodifiableCollection(weapons.values());
    }

    /**
     * Builds a new list on every call by scanning all weapons; order follows the HashMap and is
     * not stable.
     */
    public List<WeaponData> getByCategory(WeaponCategory category) {
        List<WeaponData> result = new ArrayList<>();
        for (WeaponData w : weapons.values()) {
            if (w.category() == category) result.add(w);
        }
        return result;
    }

    public List<WeaponData> search(String query) {
        // Case-insensitive substring match against the plain name, the id and each description
        // line; an empty query matches every weapon, and the query must not be null.
        String q = query.toLowerCase();
        List<WeaponData> result = new ArrayList<>();
        for (WeaponData w : weapons.values()) {
            if (w.getPlainName().toLowerCase().contains(q) ||
                w.id().toLowerCase().contains(q) ||
                w.description().stream().anyMatch(d -> d.toLowerCase().contains(q))) {
                result.add(w);
            }
        }
        return result;
    }

    /** Build a fresh ItemStack for the given weapon at the given level. */
    public ItemStack buildItem(WeaponData weapon, int level) {
        return ItemUtil.buildWeaponItem(weapon, level);
    }

    /** Returns the WeaponData for a held item, or empty if not a MythicWeapon. */
    public Optional<WeaponData> fromItem(ItemStack item) {
        // Items not built by ItemUtil carry no id and give empty; an id whose weapon was removed
        // from the config also gives empty through get.
        String id = ItemUtil.getWeaponId(item);
        if (id == null) return Optional.empty();
        return get(id);
    }

    public int size() { return weapons.size(); }
}

/*
 * Turns each entry under the "recipes" section of the recipes config into a shaped crafting recipe
 * whose result is the matching weapon item built at level 1. registerAll first removes every
 * recipe the previous call added, using the keys kept in registeredKeys, so a reload replaces
 * recipes rather than piling them up. Recipe lookups go through the weapon manager, so weapons
 * must already be loaded or every entry is skipped. Unknown weapon ids and shapes that are not
 * exactly three rows are skipped without a message, while exceptions are logged per entry and do
 * not stop the loop.
 */
package com.britevex.manager;

import com.britevex.BriteVex;
import com.britevex.util.ItemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Registers custom crafting recipes defined in recipes.yml.
 */
public class RecipeManager {

    private final BriteVex plugin;
    /**
     * Keys this manager added to the server, in insertion order; unregisterAll removes only these,
     * so recipes registered by anything else are left alone.
     */
    private final List<NamespacedKey> registeredKeys = new ArrayList<>();

    public RecipeManager(BriteVex plugin) {
        this.plugin = plugin;
    }

    /** Register all recipes from recipes.yml, replacing any previously registered ones. */
    public void registerAll() {
        // Clearing first means an entry deleted or renamed in the config since the last call no
        // longer leaves its old recipe behind.
        unregisterAll();
        FileConfiguration cfg = plugin.getConfigManager().get("recipes");
        ConfigurationSection root = cfg.getConfigurationSection("recipes");
        if (root == null) return;

        // Only top-level keys are read, and each key is treated as a weapon id that must match one
        // known to the weapon manager.
        for (String weaponId : root.getKeys(false)) {
            try {
                ConfigurationSection sec = root.getConfigurationSection(weaponId);
                if (sec == null) continue;
                registerRecipe(weaponId, sec);
            } catch (Exception e) {
                // Per-entry catch, so one bad entry (for example a key Bukkit rejects, or an empty
                // ingredient symbol) is logged and the remaining entries still register.
                plugin.getLogger().log(Level.WARNING,
                        "Failed to register recipe for: " + weaponId, e);
            }
        }
    }

    private void registerRecipe(String weaponId, ConfigurationSection sec) {
        // An id with no loaded weapon makes ifPresent do nothing, so no recipe and no warning.
        plugin.getWeaponManager().get(weaponId).ifPresent(weapon -> {
            ItemStack result = ItemUtil.buildWeaponItem(weapon, 1);
            // Key is "recipe_" plus the id in the plugin's namespace, e.g. "frost_blade" becomes
            // "recipe_frost_blade"; an id with characters Bukkit refuses in keys throws here.
            NamespacedKey key = new NamespacedKey(plugin, "recipe_" + weaponId);
            ShapedRecipe recipe = new ShapedRecipe(key, result);

            List<String> shape = sec.getStringList("shape");
            // This return leaves only the lambda: the recipe is dropped before being added or
            // recorded.
            if (shape.size() != 3) return;

            recipe.shape(shape.get(0), shape.get(1), shape.get(2));

            ConfigurationSection ingredients = sec.getConfigurationSection("ingredients");
            if (ingredients != null) {
                // Only the first character of each ingredient key is used as the shape symbol, so
                // "AB" maps to 'A'.
                for (String symbol : ingredients.getKeys(false)) {
                    String matName = ingredients.getString(symbol);
                    if (matName == null) continue;
                    try {
                        // Material names are upper-cased, so "iron_ingot" works; a name that
                        // matches no material, or a symbol Bukkit rejects, is ignored and that
                        // slot stays unset.
                        Material mat = Material.valueOf(matName.toUpperCase());
                        recipe.setIngredient(symbol.charAt(0), mat);
                    } catch (IllegalArgumentException ignored) {}
                }
            }

            Bukkit.addRecipe(recipe);
            // The key is recorded only after the add succeeds, so unregisterAll never tries to
            // remove a recipe this manager did not add.
            registeredKeys.add(key);
        });
    }

    /** Removes all registered recipes. */
    public void unregisterAll() {
        for (NamespacedKey key : registeredKeys) {
            Bukkit.removeRecipe(key);
        }
        registeredKeys.clear();
    }
}

// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/** A 1-3 row crafting shape of equal-length rows; each symbol used must be in the shape. */
public class ShapedRecipe implements Recipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows = new String[0];
    private final Map<Character, Material> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public ShapedRecipe shape(String... shape) {
        if (shape.length < 1 || shape.length > 3) throw new IllegalArgumentException("Crafting recipes should be 1, 2 or 3 rows");
        for (String row : shape) {
            if (row.length() < 1 || row.length() > 3 || row.length() != shape[0].length()) {
                throw new IllegalArgumentException("Crafting rows should be 1, 2 or 3 characters, all the same length");
            }
        }
        this.rows = shape.clone();
        // Bukkit's shape keeps the ingredients already set for symbols that are still in the new
        // shape, but this stub drops every ingredient set before it.
        ingredients.clear();
        return this;
    }

    public ShapedRecipe setIngredient(char symbol, Material material) {
        if (String.join("", rows).indexOf(symbol) < 0) {
            throw new IllegalArgumentException("Symbol does not appear in the shape: " + symbol);
        }
        ingredients.put(symbol, material);
        return this;
    }

    public NamespacedKey getKey() { return key; }
    public String[] getShape() { return rows.clone(); }
    public Map<Character, Material> getIngredients() { return Map.copyOf(ingredients); }

    @Override
    public ItemStack getResult() { return result.clone(); }
}

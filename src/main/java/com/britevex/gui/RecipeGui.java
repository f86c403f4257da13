/*
 * Displays a weapon's crafting recipe read from configuration as a 3x3 grid of ingredient icons,
 * an arrow, and the built weapon item as the result. The recipe sits under the recipes section,
 * keyed by the weapon's id. It has a three-line shape string list and an ingredients section that
 * maps each shape character to a material name. Bad cells are skipped one by one instead of
 * failing the whole view, and Back returns to the weapon's details screen.
 */
package com.britevex.gui;

import com.britevex.BriteVex;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.SoundEngine;
import com.britevex.util.ItemUtil;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Shows the crafting recipe for a weapon using a 3x3 grid layout.
 */
public class RecipeGui extends BaseGui {

    private final BriteVex plugin;
    private final WeaponData weapon;

    /**
     * Row-major grid: GRID_SLOTS[row][col] is the slot for character col of shape line row, in
     * columns 1–3 of rows 2–4.
     */
    private static final int[][] GRID_SLOTS = {
            {10, 11, 12}, {19, 20, 21}, {28, 29, 30}
    };
    private static final int RESULT_SLOT = 24;
    private static final int ARROW_SLOT = 23;

    public RecipeGui(BriteVex plugin, WeaponData weapon) {
        this.plugin = plugin;
        this.weapon = weapon;
    }

    @Override
    protected void buildInventory(Player player) {
        inventory = Bukkit.createInventory(null, 45,
                Component.text("\uD83D\uDCDC Recipe: " + weapon.getPlainName(), NamedTextColor.GREEN)
                        .decoration(TextDecoration.BOLD, true));

        // Border
        for (int i = 0; i < 9; i++) inventory.setItem(i, ItemUtil.glassPane(Material.LIME_STAINED_GLASS_PANE, " "));
        for (int i = 36; i < 45; i++) inventory.setItem(i, ItemUtil.glassPane(Material.LIME_STAINED_GLASS_PANE, " "));
        for (int i = 9; i < 36; i += 9) {
            inventory.setItem(i, ItemUtil.glassPane(Material.LIME_STAINED_GLASS_PANE, " "));
            inventory.setItem(i + 8, ItemUtil.glassPane(Material.LIME_STAINED_GLASS_PANE, " "));
        }

        // If this section is absent, the grid stays empty and no 'No recipe defined' marker is
        // shown either; only the arrow, result and back button appear.
        ConfigurationSection recipeRoot = plugin.getConfigManager().get("recipes").getConfigurationSection("recipes");
        if (recipeRoot != null) {
            ConfigurationSection recSec = recipeRoot.getConfigurationSection(weapon.id());
            if (recSec != null) {
                List<String> shape = recSec.getStringList("shape");
                ConfigurationSection ingredientsSec = recSec.getConfigurationSection("ingredients");

                // A shape must have exactly three lines; otherwise the grid is left empty without
                // the marker.
                if (ingredientsSec != null && shape.size() == 3) {
                    for (int row = 0; row < 3; row++) {
                        String line = row < shape.size() ? shape.get(row) : "   ";
                        // Lines shorter than three characters leave their trailing cells empty,
                        // and characters past the third are ignored; for example 'DS' fills only
                        // the first two columns.
                        for (int col = 0; col < Math.min(3, line.length()); col++) {
                            String sym = String.valueOf(line.charAt(col));
                            // Spaces mark empty cells, and symbols missing from ingredients are
                            // skipped the same way.
                            if (sym.isBlank()) continue;
                            String matName = ingredientsSec.getString(sym);
                            if (matName == null) continue;
                            try {
                                // Names are upper-cased before lookup, so 'diamond' matches
                                // DIAMOND; an unknown name throws IllegalArgumentException, which
                                // is swallowed so that cell stays blank.
                                Material mat = Material.valueOf(matName.toUpperCase());
                                ItemStack ing = ItemUtil.namedItem(mat,
                                        Component.text(formatMaterial(matName), NamedTextColor.WHITE),
                                        List.of());
                                inventory.setItem(GRID_SLOTS[row][col], ing);
                            } catch (IllegalArgumentException ignored) {}
                        }
                    }
                }
            } else {
                // No recipe defined
                inventory.setItem(22, ItemUtil.namedItem(Material.BARRIER,
                        Component.text("No recipe defined", NamedTextColor.RED),
                        List.of(Component.text("This weapon has no crafting recipe", NamedTextColor.GRAY))));
            }
        }

        // Arrow
        inventory.setItem(ARROW_SLOT, ItemUtil.namedItem(Material.ARROW,
                Component.text("\u2192", NamedTextColor.YELLOW), List.of()));

        // Result
        inventory.setItem(RESULT_SLOT, ItemUtil.buildWeaponItem(weapon, 1));

        // Back
        inventory.setItem(40, ItemUtil.namedItem(Material.BARRIER, Component.text("Back", NamedTextColor.RED), List.of()));
    }

    @Override
    public void handleClick(InventoryClickEvent event) {
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) return;
        SoundEngine.playClick(player);
        if (event.getSlot() == 40) {
            plugin.getGuiManager().openGui(player, new WeaponDetailsGui(plugin, weapon));
        }
    }

    /**
     * Turns an underscore-separated material name into title case: 'DIAMOND_BLOCK' or
     * 'diamond_block' gives 'Diamond Block'. Empty parts from doubled or edge underscores are
     * dropped, and the trailing space is trimmed.
     */
    private String formatMaterial(String name) {
        String[] parts = name.split("_");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!part.isEmpty())
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1).toLowerCase()).append(" ");
        }
        return sb.toString().trim();
    }
}

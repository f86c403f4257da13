/*
 * Shows one button per weapon category, each labelled with how many weapons the manager holds in
 * that category, and opens a weapon browser filtered to the clicked category. The three static
 * arrays are parallel by index: the i-th value of WeaponCategory.values() is drawn with the i-th
 * material at the i-th slot. handleClick maps a slot back to that index to recover the category.
 */
package com.britevex.gui;

import com.britevex.BriteVex;
import com.britevex.api.weapon.WeaponCategory;
import com.britevex.engine.SoundEngine;
import com.britevex.util.ItemUtil;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Category selection GUI.
 */
public class CategoryGui extends BaseGui {

    private final BriteVex plugin;

    /**
     * Cached enum order; positions in this array must line up with CATEGORY_MATERIALS and
     * CATEGORY_SLOTS.
     */
    private static final WeaponCategory[] CATEGORIES = WeaponCategory.values();

    private static final Material[] CATEGORY_MATERIALS = {
            Material.DIAMOND_SWORD,
            Material.STONE_SWORD,
            Material.DIAMOND_AXE,
            Material.IRON_SWORD,
            Material.IRON_SWORD,
            Material.TRIDENT,
            Material.BOW,
            Material.BLAZE_ROD,
            Material.DIAMOND_HOE,
            Material.NETHERITE_SWORD
    };

    /**
     * Ten inner slots on three rows, four at 10–16, three at 20–24 and three at 28–32, stepping by
     * two so the buttons are spaced apart.
     */
    private static final int[] CATEGORY_SLOTS = {10, 12, 14, 16, 20, 22, 24, 28, 30, 32};

    public CategoryGui(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    protected void buildInventory(Player player) {
        inventory = Bukkit.createInventory(null, 45,
                Component.text("\u2694 Categories", NamedTextColor.GREEN)
                        .decoration(TextDecoration.BOLD, true));

        // Border
        for (int i = 0; i < 9; i++)
            inventory.setItem(i, ItemUtil.glassPane(Material.GREEN_STAINED_GLASS_PANE, " "));
        for (int i = 36; i < 45; i++)
            inventory.setItem(i, ItemUtil.glassPane(Material.GREEN_STAINED_GLASS_PANE, " "));
        for (int i = 9; i < 36; i += 9) {
            inventory.setItem(i, ItemUtil.glassPane(Material.GREEN_STAINED_GLASS_PANE, " "));
            inventory.setItem(i + 8, ItemUtil.glassPane(Material.GREEN_STAINED_GLASS_PANE, " "));
        }

        // Category buttons
        for (int i = 0; i < CATEGORIES.length && i < CATEGORY_SLOTS.length; i++) {
            WeaponCategory cat = CATEGORIES[i];
            // Counted at build time, so the lore reflects the weapon manager when the menu is
            // opened, not when it is clicked.
            int count = plugin.getWeaponManager().getByCategory(cat).size();
            inventory.setItem(CATEGORY_SLOTS[i], ItemUtil.namedItem(
                    CATEGORY_MATERIALS[i],
                    Component.text(cat.getDisplayName(), NamedTextColor.YELLOW)
                            .decoration(TextDecoration.BOLD, true),
                    List.of(
                            Component.text(count + " weapons", NamedTextColor.GRAY),
                            Component.text("Click to browse", NamedTextColor.GREEN)
                    )
            ));
        }

        // Back
        inventory.setItem(40, ItemUtil.namedItem(Material.BARRIER, Component.text("Back", NamedTextColor.RED), List.of()));
    }

    @Override
    public void handleClick(InventoryClickEvent event) {
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) return;
        int slot = event.getSlot();
        SoundEngine.playClick(player);

        if (slot == 40) {
            plugin.getGuiManager().openGui(player, new MainMenuGui(plugin));
            return;
        }

        // Linear search from slot back to index; a slot outside CATEGORY_SLOTS, such as a border
        // pane, matches nothing and the click only makes a sound.
        for (int i = 0; i < CATEGORY_SLOTS.length; i++) {
            if (CATEGORY_SLOTS[i] == slot) {
                plugin.getGuiManager().openGui(player,
                        new WeaponBrowserGui(plugin, 0, CATEGORIES[i], null));
                return;
            }
        }
    }
}

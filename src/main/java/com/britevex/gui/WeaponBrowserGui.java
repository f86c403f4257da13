package com.britevex.gui;

import com.britevex.BriteVex;
import com.britevex.api.weapon.WeaponCategory;
import com.britevex.api.weapon.WeaponData;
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
import org.bukkit.inventory.ItemStack;

/**
 * Weapon list GUI — every weapon, one category's, or a query's matches, one page at a time.
 */
public class WeaponBrowserGui extends BaseGui {

    /**
     * The 28 cells inside the border of six rows, in reading order; page p shows weapons
     * 28p to 28p + 27.
     */
    private static final int[] WEAPON_SLOTS = {
            10, 11, 12, 13, 14, 15, 16,
            19, 20, 21, 22, 23, 24, 25,
            28, 29, 30, 31, 32, 33, 34,
            37, 38, 39, 40, 41, 42, 43
    };
    /**
     * The three buttons sit in the bottom border row (left corner, middle, right corner) and
     * replace its panes there.
     */
    private static final int PREVIOUS_SLOT = 45;
    private static final int BACK_SLOT = 49;
    private static final int NEXT_SLOT = 53;

    private final BriteVex plugin;
    private final int page;
    private final WeaponCategory category;
    private final String query;
    /**
     * Filled by buildInventory and read by handleClick, so clicks assume the inventory was built
     * first.
     */
    private List<WeaponData> weapons;

    /** A null category and query list every weapon. */
    public WeaponBrowserGui(BriteVex plugin, int page, WeaponCategory category, String query) {
        this.plugin = plugin;
        this.page = page;
        this.category = category;
        this.query = query;
    }

    @Override
    protected void buildInventory(Player player) {
        // In the title a category takes precedence; the query is shown only when no category is
        // set.
        String title = category != null ? category.getDisplayName() + " Weapons"
                : query != null ? "Search: " + query : "All Weapons";
        // 54 slots is six rows of nine; the border loop and all slot numbers depend on that size.
        inventory = Bukkit.createInventory(null, 54,
                Component.text("\u2694 " + title + " (" + (page + 1) + ")", NamedTextColor.AQUA)
                        .decoration(TextDecoration.BOLD, true));

        // Border: top and bottom rows and both side columns.
        ItemStack pane = ItemUtil.glassPane(Material.CYAN_STAINED_GLASS_PANE, " ");
        for (int i = 0; i < 54; i++) {
            if (i < 9 || i >= 45 || i % 9 == 0 || i % 9 == 8) inventory.setItem(i, pane);
        }

        // The list is kept so a click can map a slot back to a weapon on this page.
        weapons = query != null ? plugin.getWeaponManager().search(query)
                : category != null ? plugin.getWeaponManager().getByCategory(category)
                : List.copyOf(plugin.getWeaponManager().getAll());
        // For the list a query takes precedence over a category. The loop stops at the last
        // weapon: page 1 of 30 weapons fills only slots 10 and 11, with weapons 28 and 29.
        for (int i = 0; i < WEAPON_SLOTS.length && firstIndex() + i < weapons.size(); i++) {
            inventory.setItem(WEAPON_SLOTS[i], ItemUtil.buildWeaponItem(weapons.get(firstIndex() + i), 1));
        }

        // Page buttons appear only when there is such a page.
        if (page > 0) {
            inventory.setItem(PREVIOUS_SLOT, ItemUtil.namedItem(Material.ARROW,
                    Component.text("Previous Page", NamedTextColor.YELLOW), List.of()));
        }
        if (hasNextPage()) {
            inventory.setItem(NEXT_SLOT, ItemUtil.namedItem(Material.ARROW,
                    Component.text("Next Page", NamedTextColor.YELLOW), List.of()));
        }

        // Back
        inventory.setItem(BACK_SLOT, ItemUtil.namedItem(Material.BARRIER, Component.text("Back", NamedTextColor.RED), List.of()));
    }

    private int firstIndex() {
        return page * WEAPON_SLOTS.length;
    }

    private boolean hasNextPage() {
        // True only when a weapon lies past this page. 28 weapons fit page 0 exactly, so Next
        // appears only from 29.
        return firstIndex() + WEAPON_SLOTS.length < weapons.size();
    }

    @Override
    public void handleClick(InventoryClickEvent event) {
        // Every click is cancelled, so nothing can be taken out of or put into the menu.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) return;
        // getSlot is the index in the clicked inventory. GuiListener forwards only clicks in this
        // GUI's own inventory, so this is always a menu slot.
        int slot = event.getSlot();
        SoundEngine.playClick(player);

        if (slot == BACK_SLOT) {
            // Back leads where the list came from: the categories when one was chosen.
            plugin.getGuiManager().openGui(player, category != null ? new CategoryGui(plugin) : new MainMenuGui(plugin));
        } else if (slot == PREVIOUS_SLOT && page > 0) {
            // Each page is a new GUI with a fixed page number. These checks match the ones that
            // decide whether the arrows are shown, so a click on the bare border does nothing.
            plugin.getGuiManager().openGui(player, new WeaponBrowserGui(plugin, page - 1, category, query));
        } else if (slot == NEXT_SLOT && hasNextPage()) {
            plugin.getGuiManager().openGui(player, new WeaponBrowserGui(plugin, page + 1, category, query));
        } else {
            // Empty cells past the last weapon do nothing.
            for (int i = 0; i < WEAPON_SLOTS.length; i++) {
                // On page 2, slot 12 is WEAPON_SLOTS index 2, which is weapon 58. It opens only if
                // that many weapons exist.
                if (WEAPON_SLOTS[i] == slot && firstIndex() + i < weapons.size()) {
                    plugin.getGuiManager().openGui(player, new WeaponDetailsGui(plugin, weapons.get(firstIndex() + i)));
                }
            }
        }
    }
}

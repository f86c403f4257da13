/*
 * Lists the weapons that the weapon manager's search returns for a query, or a copy of every
 * weapon when the query is empty, and opens the details screen of the clicked weapon.
 * buildInventory stores the list in the results field, and handleClick reads that same list to map
 * a clicked slot to a weapon. The GUI must therefore be opened before its clicks are handled.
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
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Search interface — shows the weapons matching the query, or all weapons
 * when the query is empty.
 */
public class SearchGui extends BaseGui {

    private final BriteVex plugin;
    private String query;
    /**
     * Null until buildInventory runs; the slot-to-weapon mapping in handleClick depends on it.
     */
    private List<WeaponData> results;

    public SearchGui(BriteVex plugin) {
        this.plugin = plugin;
        this.query = "";
    }

    public SearchGui(BriteVex plugin, String query) {
        this.plugin = plugin;
        this.query = query;
    }

    @Override
    protected void buildInventory(Player player) {
        inventory = Bukkit.createInventory(null, 54,
                Component.text("\uD83D\uDD0D Search: " + (query.isEmpty() ? "(all)" : query), NamedTextColor.YELLOW)
                        .decoration(TextDecoration.BOLD, true));

        // An empty query skips search and uses List.copyOf over getAll, which also gives an
        // indexable list.
        results = query.isEmpty()
                ? List.copyOf(plugin.getWeaponManager().getAll())
                : plugin.getWeaponManager().search(query);

        // Top and bottom bars
        for (int i = 0; i < 9; i++) inventory.setItem(i, ItemUtil.glassPane(Material.YELLOW_STAINED_GLASS_PANE, " "));
        for (int i = 45; i < 54; i++) inventory.setItem(i, ItemUtil.glassPane(Material.YELLOW_STAINED_GLASS_PANE, " "));

        // Show results
        // Result cells are slots 9 to 44, rows two to five, in order.
        // Only the first 36 results are shown; there is no paging, so later matches are not
        // reachable here.
        for (int i = 0; i < Math.min(results.size(), 36); i++) {
            inventory.setItem(i + 9, ItemUtil.buildWeaponItem(results.get(i), 1));
        }

        if (results.isEmpty()) {
            // Slot 31 lies inside the result area, but with an empty list its index 22 fails the
            // bounds check in handleClick, so clicking the marker does nothing.
            inventory.setItem(31, ItemUtil.namedItem(Material.BARRIER,
                    Component.text("No results found", NamedTextColor.RED),
                    List.of(Component.text("Try a different search", NamedTextColor.GRAY))));
        }

        inventory.setItem(4, ItemUtil.namedItem(Material.NAME_TAG,
                Component.text("Results: " + results.size(), NamedTextColor.YELLOW),
                List.of(Component.text("Query: \"" + query + "\"", NamedTextColor.GRAY))));

        // Back
        inventory.setItem(49, ItemUtil.namedItem(Material.BARRIER, Component.text("Back", NamedTextColor.RED), List.of()));
    }

    @Override
    public void handleClick(InventoryClickEvent event) {
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) return;
        int slot = event.getSlot();
        SoundEngine.playClick(player);

        if (slot == 49) {
            plugin.getGuiManager().openGui(player, new MainMenuGui(plugin));
            return;
        }

        if (slot >= 9 && slot <= 44) {
            // Slot 9 is result 0; for example slot 20 gives index 11, and clicks past the last
            // shown result fail the size check.
            int idx = slot - 9;
            if (idx < results.size())
                plugin.getGuiManager().openGui(player, new WeaponDetailsGui(plugin, results.get(idx)));
        }
    }
}

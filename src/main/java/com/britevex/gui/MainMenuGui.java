/*
 * Acts as the hub of the plugin's menus: it draws a 54-slot gold-titled chest with browse,
 * category, search, settings and info buttons, plus an admin button only for holders of
 * mythic.admin. Each click is cancelled and dispatched on the raw slot number. Each button opens a
 * new GUI instance through the GUI manager, so every destination is rebuilt from current data
 * rather than reused. Weapon counts in the lore are read from the weapon manager when the menu is
 * built.
 */
package com.britevex.gui;

import com.britevex.BriteVex;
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
 * Main menu GUI for BriteVex.
 */
public class MainMenuGui extends BaseGui {

    private final BriteVex plugin;

    public MainMenuGui(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    protected void buildInventory(Player player) {
        // Six rows of nine; fillBorder hardcodes the same 54, so both must change together.
        inventory = Bukkit.createInventory(null, 54,
                Component.text("\u2726 MythicWeapons \u2726", NamedTextColor.GOLD)
                        .decoration(TextDecoration.BOLD, true));

        // Border
        fillBorder(Material.BLACK_STAINED_GLASS_PANE);

        // Browse Weapons
        inventory.setItem(20, ItemUtil.namedItem(
                Material.DIAMOND_SWORD,
                Component.text("Browse Weapons", NamedTextColor.AQUA).decoration(TextDecoration.BOLD, true),
                List.of(
                        Component.text("Browse all " + plugin.getWeaponManager().size() + " mythic weapons", NamedTextColor.GRAY),
                        Component.text("Click to open!", NamedTextColor.YELLOW)
                )
        ));

        // Categories
        inventory.setItem(22, ItemUtil.namedItem(
                Material.CHEST,
                Component.text("Browse Categories", NamedTextColor.GREEN).decoration(TextDecoration.BOLD, true),
                List.of(
                        Component.text("Browse weapons by category", NamedTextColor.GRAY),
                        Component.text("Click to open!", NamedTextColor.YELLOW)
                )
        ));

        // Search
        inventory.setItem(24, ItemUtil.namedItem(
                Material.NAME_TAG,
                Component.text("Search Weapons", NamedTextColor.YELLOW).decoration(TextDecoration.BOLD, true),
                List.of(
                        Component.text("Search by name or description", NamedTextColor.GRAY),
                        Component.text("Click to open!", NamedTextColor.YELLOW)
                )
        ));

        // Admin panel (if permissioned)
        if (player.hasPermission("mythic.admin")) {
            // Slot 40 stays empty for players without the permission, since nothing else is placed
            // there.
            inventory.setItem(40, ItemUtil.namedItem(
                    Material.COMMAND_BLOCK,
                    Component.text("Admin Panel", NamedTextColor.RED).decoration(TextDecoration.BOLD, true),
                    List.of(
                            Component.text("Administrative controls", NamedTextColor.GRAY),
                            Component.text("Click to open!", NamedTextColor.YELLOW)
                    )
            ));
        }

        // Settings
        inventory.setItem(38, ItemUtil.namedItem(
                Material.COMPARATOR,
                Component.text("Settings", NamedTextColor.LIGHT_PURPLE).decoration(TextDecoration.BOLD, true),
                List.of(
                        Component.text("Player settings and preferences", NamedTextColor.GRAY),
                        Component.text("Click to open!", NamedTextColor.YELLOW)
                )
        ));

        // Info
        inventory.setItem(42, ItemUtil.namedItem(
                Material.BOOK,
                Component.text("Plugin Info", NamedTextColor.WHITE),
                List.of(
                        Component.text("Version: 1.0.0", NamedTextColor.GRAY),
                        Component.text("Weapons loaded: " + plugin.getWeaponManager().size(), NamedTextColor.GRAY)
                )
        ));
    }

    @Override
    public void handleClick(InventoryClickEvent event) {
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) return;
        int slot = event.getSlot();

        // Plays for every click, including border and empty slots, before the slot is examined.
        SoundEngine.playClick(player);

        switch (slot) {
            // Opens the weapon browser with 0 and two nulls, where CategoryGui passes its chosen
            // category as the third argument.
            case 20 -> plugin.getGuiManager().openGui(player, new WeaponBrowserGui(plugin, 0, null, null));
            case 22 -> plugin.getGuiManager().openGui(player, new CategoryGui(plugin));
            case 24 -> plugin.getGuiManager().openGui(player, new SearchGui(plugin));
            case 38 -> plugin.getGuiManager().openGui(player, new SettingsGui(plugin));
            // The permission is checked again on click because slot 40 can still be clicked when
            // empty, and a player's permissions may have changed since the menu was built.
            case 40 -> {
                if (player.hasPermission("mythic.admin"))
                    plugin.getGuiManager().openGui(player, new AdminPanelGui(plugin));
            }
        }
    }

    /**
     * Frames the inventory with one pane stack. For 54 slots the top row is 0–8 and the bottom row
     * is 45–53. The side loop visits 9, 18, 27 and 36, filling those and 17, 26, 35 and 44, which
     * leaves a 7 by 4 interior for the buttons.
     */
    private void fillBorder(Material material) {
        ItemStack pane = ItemUtil.glassPane(material, " ");
        int size = 54;
        int cols = 9;
        // Top row
        for (int i = 0; i < cols; i++) inventory.setItem(i, pane);
        // Bottom row
        for (int i = size - cols; i < size; i++) inventory.setItem(i, pane);
        // Side columns
        for (int i = cols; i < size - cols; i += cols) {
            inventory.setItem(i, pane);
            inventory.setItem(i + cols - 1, pane);
        }
    }
}

/*
 * Builds a 45-slot red-framed chest with reload, weapon-count, debug, give-command and back
 * buttons, then routes clicks by raw slot number. buildInventory fills the inventory field that
 * BaseGui.open shows. handleClick cancels every click so no item can be taken, and acts only on
 * the reload button at 20 and the back button at 40; any other slot just plays the click sound.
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

/**
 * Administrative control panel GUI.
 */
public class AdminPanelGui extends BaseGui {

    /**
     * Used for the weapon count, for reloading, and to reach the GUI manager for navigation.
     */
    private final BriteVex plugin;

    public AdminPanelGui(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    protected void buildInventory(Player player) {
        inventory = Bukkit.createInventory(null, 45,
                Component.text("\u2699 Admin Panel", NamedTextColor.RED)
                        .decoration(TextDecoration.BOLD, true));

        // Border
        for (int i = 0; i < 9; i++) inventory.setItem(i, ItemUtil.glassPane(Material.RED_STAINED_GLASS_PANE, " "));
        for (int i = 36; i < 45; i++) inventory.setItem(i, ItemUtil.glassPane(Material.RED_STAINED_GLASS_PANE, " "));
        // Side columns: i takes 9, 18 and 27, so panes go in 9/17, 18/26 and 27/35, closing the
        // frame between the top row 0–8 and the bottom row 36–44.
        for (int i = 9; i < 36; i += 9) {
            inventory.setItem(i, ItemUtil.glassPane(Material.RED_STAINED_GLASS_PANE, " "));
            inventory.setItem(i + 8, ItemUtil.glassPane(Material.RED_STAINED_GLASS_PANE, " "));
        }

        // Reload
        inventory.setItem(20, ItemUtil.namedItem(Material.COMPARATOR,
                Component.text("Reload Configuration", NamedTextColor.YELLOW)
                        .decoration(TextDecoration.BOLD, true),
                List.of(Component.text("Reload all config files", NamedTextColor.GRAY),
                        Component.text("Click to reload", NamedTextColor.GREEN))));

        // Weapon count
        inventory.setItem(22, ItemUtil.namedItem(Material.BOOKSHELF,
                Component.text("Weapon Registry", NamedTextColor.AQUA)
                        .decoration(TextDecoration.BOLD, true),
                List.of(Component.text("Loaded: " + plugin.getWeaponManager().size() + " weapons", NamedTextColor.GRAY))));

        // Debug info
        inventory.setItem(24, ItemUtil.namedItem(Material.WRITABLE_BOOK,
                Component.text("Debug Info", NamedTextColor.LIGHT_PURPLE)
                        .decoration(TextDecoration.BOLD, true),
                List.of(Component.text("View debug information", NamedTextColor.GRAY))));

        // Give item
        inventory.setItem(30, ItemUtil.namedItem(Material.DIAMOND_SWORD,
                Component.text("Give Weapon (via command)", NamedTextColor.GREEN)
                        .decoration(TextDecoration.BOLD, true),
                List.of(Component.text("/mythic give <player> <id>", NamedTextColor.GRAY))));

        // Back
        inventory.setItem(40, ItemUtil.namedItem(Material.BARRIER, Component.text("Back", NamedTextColor.RED), List.of()));
    }

    @Override
    public void handleClick(InventoryClickEvent event) {
        // Cancelled first, so the displayed items stay in place even when the clicker is not a
        // player.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) return;
        int slot = event.getSlot();
        SoundEngine.playClick(player);

        switch (slot) {
            case 20 -> {
                plugin.reload();
                player.sendMessage(Component.text("Configuration reloaded!", NamedTextColor.GREEN));
                // A fresh panel is opened rather than reusing this one, so the weapon count on
                // slot 22 is read again after the reload.
                plugin.getGuiManager().openGui(player, new AdminPanelGui(plugin));
            }
            // Back returns to the main menu; slots 22, 24 and 30 have no case here.
            case 40 -> plugin.getGuiManager().openGui(player, new MainMenuGui(plugin));
        }
    }
}

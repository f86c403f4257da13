/*
 * Draws a 36-slot purple-framed chest with particle and sound toggle buttons and a back button.
 * Every click is cancelled, and only Back at slot 22 is handled, returning to the main menu. The
 * toggle labels are fixed text reading ON and no setting is stored here, so clicks on slots 12 and
 * 14 only play the click sound.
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
 * Player settings GUI.
 */
public class SettingsGui extends BaseGui {

    private final BriteVex plugin;

    public SettingsGui(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    protected void buildInventory(Player player) {
        inventory = Bukkit.createInventory(null, 36,
                Component.text("\u2699 Settings", NamedTextColor.LIGHT_PURPLE)
                        .decoration(TextDecoration.BOLD, true));

        for (int i = 0; i < 9; i++) inventory.setItem(i, ItemUtil.glassPane(Material.PURPLE_STAINED_GLASS_PANE, " "));
        for (int i = 27; i < 36; i++) inventory.setItem(i, ItemUtil.glassPane(Material.PURPLE_STAINED_GLASS_PANE, " "));
        // With four rows only two middle rows remain, so their side panes are placed directly: 9
        // and 17 for the second row, 18 and 26 for the third.
        inventory.setItem(9, ItemUtil.glassPane(Material.PURPLE_STAINED_GLASS_PANE, " "));
        inventory.setItem(17, ItemUtil.glassPane(Material.PURPLE_STAINED_GLASS_PANE, " "));
        inventory.setItem(18, ItemUtil.glassPane(Material.PURPLE_STAINED_GLASS_PANE, " "));
        inventory.setItem(26, ItemUtil.glassPane(Material.PURPLE_STAINED_GLASS_PANE, " "));

        inventory.setItem(12, ItemUtil.namedItem(Material.FIREWORK_ROCKET,
                Component.text("Particle Effects: ON", NamedTextColor.GREEN).decoration(TextDecoration.BOLD, true),
                List.of(Component.text("Toggle weapon particle effects", NamedTextColor.GRAY),
                        Component.text("Click to toggle", NamedTextColor.YELLOW))));

        inventory.setItem(14, ItemUtil.namedItem(Material.NOTE_BLOCK,
                Component.text("Sound Effects: ON", NamedTextColor.GREEN).decoration(TextDecoration.BOLD, true),
                List.of(Component.text("Toggle weapon sound effects", NamedTextColor.GRAY),
                        Component.text("Click to toggle", NamedTextColor.YELLOW))));

        // Back sits in the centre of the third row, inside the frame, not on the bottom bar 27–35,
        // whereas the larger menus put Back on their bottom row.
        inventory.setItem(22, ItemUtil.namedItem(Material.BARRIER, Component.text("Back", NamedTextColor.RED), List.of()));
    }

    @Override
    public void handleClick(InventoryClickEvent event) {
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) return;
        SoundEngine.playClick(player);
        if (event.getSlot() == 22) {
            plugin.getGuiManager().openGui(player, new MainMenuGui(plugin));
        }
    }
}

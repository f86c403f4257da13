package com.britevex.listener;

import com.britevex.BriteVex;
import com.britevex.gui.BaseGui;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Routes clicks in a player's tracked GUI to it and forgets the GUI when its inventory closes.
 */
public class GuiListener implements Listener {

    private final BriteVex plugin;

    public GuiListener(BriteVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // A player without a tracked GUI gives null, and the click passes through untouched.
        BaseGui gui = plugin.getGuiManager().getOpenGui(event.getWhoClicked().getUniqueId());
        // Only the tracked GUI's own screen is handled; other inventories are left alone.
        if (gui == null || event.getInventory() != gui.getInventory()) return;
        // getClickedInventory is null for a click outside the window, so that click is cancelled
        // too.
        if (event.getClickedInventory() == gui.getInventory()) gui.handleClick(event);
        // A click in the player's own inventory below the GUI could move items in or out of it.
        else event.setCancelled(true);
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        BaseGui gui = plugin.getGuiManager().getOpenGui(event.getPlayer().getUniqueId());
        // openGui tracks the next GUI before the old inventory closes, so only the tracked GUI's
        // own inventory ends the session.
        if (gui != null && event.getInventory() == gui.getInventory()) {
            plugin.getGuiManager().closeGui(event.getPlayer().getUniqueId());
        }
    }
}

package com.britevex.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Abstract base class for all plugin GUIs.
 */
public abstract class BaseGui {

    protected Inventory inventory;

    /**
     * Opens this GUI for the given player.
     *
     * @param player the player to open the GUI for
     */
    public void open(Player player) {
        // The inventory is rebuilt on every open, so contents that depend on the player or on
        // loaded weapons are current at open time.
        buildInventory(player);
        // Subclasses must assign inventory in buildInventory; otherwise a null inventory is opened
        // here.
        player.openInventory(inventory);
    }

    /**
     * Builds or rebuilds the inventory contents.
     *
     * @param player the player viewing the GUI
     */
    protected abstract void buildInventory(Player player);

    /**
     * Handles an inventory click event.
     *
     * @param event the click event
     */
    public abstract void handleClick(InventoryClickEvent event);

    /**
     * Returns the underlying inventory.
     */
    public Inventory getInventory() {
        return inventory;
    }
}

// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** An open screen: a top inventory over the player's own. */
public interface InventoryView {
    Inventory getTopInventory();
    HumanEntity getPlayer();
    /** The inventory a raw slot is in, or null outside both. */
    Inventory getInventory(int rawSlot);
    /** The raw slot's index in its own inventory. */
    int convertSlot(int rawSlot);
}

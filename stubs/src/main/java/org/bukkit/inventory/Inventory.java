// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    /** Puts each item in the first empty slot; what does not fit is returned by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}

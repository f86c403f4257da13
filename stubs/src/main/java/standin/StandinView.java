// Part of the stand-in for a Paper 1.21.1 server (stubs/, see README.md): a plain world for the plugin to run in, not Paper.
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** Raw slots run through the top inventory, then the player's slots 9-35, then the hotbar 0-8. */
public record StandinView(StandinPlayer player, StandinInventory top) implements InventoryView {

    @Override public Inventory getTopInventory() { return top; }
    @Override public HumanEntity getPlayer() { return player; }

    @Override
    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0) return null;
        if (rawSlot < top.getSize()) return top;
        return rawSlot < top.getSize() + 36 ? player.getInventory() : null;
    }

    @Override
    public int convertSlot(int rawSlot) {
        if (rawSlot < top.getSize()) return rawSlot;
        int i = rawSlot - top.getSize();
        return i < 27 ? i + 9 : i - 27;
    }
}

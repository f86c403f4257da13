// Part of the stand-in for a Paper 1.21.1 server (stubs/, see README.md): a plain world for the plugin to run in, not Paper.
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** 36 slots; the held slot is one of the hotbar's 0 to 8. An empty hand holds AIR. */
public final class StandinPlayerInventory extends StandinInventory implements PlayerInventory {

    private int held;

    public StandinPlayerInventory() {
        // Paper adds armor and off hand: 41 slots.
        super(36, null);
    }

    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(held);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override public void setItemInMainHand(ItemStack item) { setItem(held, item); }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        this.held = slot;
    }
}

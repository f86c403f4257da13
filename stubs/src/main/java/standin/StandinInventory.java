// Part of the stand-in for a Paper 1.21.1 server (stubs/, see README.md): a plain world for the plugin to run in, not Paper.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** Slots of items with a title; an empty slot holds null. */
public class StandinInventory implements Inventory {

    private final ItemStack[] items;
    private final Component title;

    public StandinInventory(int size, Component title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public Component title() { return title; }

    @Override public int getSize() { return items.length; }
    @Override public ItemStack getItem(int index) { return items[index]; }
    @Override public void setItem(int index, ItemStack item) { items[index] = item; }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        // Each item takes a whole empty slot; unlike Bukkit, it never tops up a matching stack.
        for (int i = 0; i < add.length; i++) {
            int free = firstEmpty();
            if (free < 0) left.put(i, add[i]);
            else items[free] = add[i];
        }
        return left;
    }

    private int firstEmpty() {
        for (int i = 0; i < items.length; i++) if (items[i] == null) return i;
        return -1;
    }

    /** One line a non-empty slot: slot, type and display name, and the lore lines when asked for. */
    public List<String> describe(boolean withLore) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) continue;
            ItemMeta meta = items[i].getItemMeta();
            String name = meta == null || meta.displayName() == null ? "" : " \"" + StandinServer.plain(meta.displayName()) + "\"";
            lines.add(i + " " + items[i].getType() + (items[i].getAmount() > 1 ? " x" + items[i].getAmount() : "") + name);
            if (withLore && meta != null && meta.lore() != null) {
                for (Component line : meta.lore()) lines.add("    " + StandinServer.plain(line));
            }
        }
        return lines;
    }
}

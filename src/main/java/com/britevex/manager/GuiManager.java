/*
 * Keeps one tracked GUI per player UUID: opening records the GUI before showing it, replacing any
 * earlier entry, and closing only forgets the entry without acting on the player's open view.
 */
package com.britevex.manager;

import com.britevex.gui.BaseGui;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Manages weapon GUI sessions — tracks open GUIs per player.
 */
public class GuiManager {

    private final Map<UUID, BaseGui> openGuis = new HashMap<>();

    public void openGui(Player player, BaseGui gui) {
        openGuis.put(player.getUniqueId(), gui);
        gui.open(player);
    }

    public BaseGui getOpenGui(UUID playerId) {
        return openGuis.get(playerId);
    }

    public void closeGui(UUID playerId) {
        openGuis.remove(playerId);
    }

    public boolean hasOpenGui(UUID playerId) {
        return openGuis.containsKey(playerId);
    }
}

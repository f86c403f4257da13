/*
 * Holds each player's mana in a map where a missing entry means full mana, so players start at
 * maxMana and read as full again after removePlayer. Spending and regeneration show a 20-segment
 * text bar on the action bar, while addMana changes the value without showing it.
 */
package com.britevex.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.Player;

/**
 * Manages player mana pools.
 */
public class ManaManager {

    private final Map<UUID, Integer> mana = new HashMap<>();
    private final int maxMana;
    private final int regenPerTick;

    public ManaManager(int maxMana, int regenPerTick) {
        this.maxMana = maxMana;
        this.regenPerTick = regenPerTick;
    }

    public int getMana(Player player) {
        return mana.getOrDefault(player.getUniqueId(), maxMana);
    }

    public int getMaxMana() {
        return maxMana;
    }

    public boolean hasMana(Player player, int cost) {
        return getMana(player) >= cost;
    }

    public boolean useMana(Player player, int cost) {
        int current = getMana(player);
        // A cost equal to the current mana is allowed and leaves 0.
        if (current < cost) return false;
        mana.put(player.getUniqueId(), current - cost);
        sendManaBar(player);
        return true;
    }

    public void addMana(Player player, int amount) {
        int current = getMana(player);
        mana.put(player.getUniqueId(), Math.min(maxMana, current + amount));
    }

    public void tickRegen(Player player) {
        int current = getMana(player);
        if (current < maxMana) {
            // Capped at maxMana: with a maximum of 100, current 95 and regen 10 gives 100. At the
            // maximum nothing is stored and no bar is sent.
            mana.put(player.getUniqueId(), Math.min(maxMana, current + regenPerTick));
            sendManaBar(player);
        }
    }

    private void sendManaBar(Player player) {
        int current = getMana(player);
        String bar = buildBar(current, maxMana, 20);
        player.sendActionBar(
            Component.text("Mana: ", NamedTextColor.AQUA)
                .append(Component.text(bar, NamedTextColor.BLUE))
                .append(Component.text(" " + current + "/" + maxMana,
                    NamedTextColor.DARK_AQUA))
        );
    }

    private String buildBar(int current, int max, int length) {
        // At 50 of 100 with length 20, round(10.0) gives 10 bars followed by 10 spaces; at 33 of
        // 100, round(6.6) gives 7 bars and 13 spaces.
        int filled = (int) Math.round((double) current / max * length);
        return "|".repeat(filled) + " ".repeat(length - filled);
    }

    public void removePlayer(UUID id) {
        mana.remove(id);
    }
}

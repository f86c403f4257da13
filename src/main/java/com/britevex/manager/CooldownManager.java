/*
 * Stores cooldown expiries as wall-clock milliseconds in one map keyed by the player UUID joined
 * to the ability key with a colon, converting game ticks at 50 ms each.
 */
package com.britevex.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Manages per-player, per-ability cooldowns.
 */
public class CooldownManager {

    // key: "playerId:abilityKey" -> expiry timestamp (ms)
    private final Map<String, Long> cooldowns = new HashMap<>();

    public boolean isOnCooldown(UUID playerId, String abilityKey) {
        String fullKey = playerId + ":" + abilityKey;
        long expiry = cooldowns.getOrDefault(fullKey, 0L);
        // A key never set reads as expiry 0, so it is never on cooldown.
        return System.currentTimeMillis() < expiry;
    }

    public double getRemainingSeconds(UUID playerId, String abilityKey) {
        String fullKey = playerId + ":" + abilityKey;
        long expiry = cooldowns.getOrDefault(fullKey, 0L);
        long remaining = expiry - System.currentTimeMillis();
        return remaining > 0 ? remaining / 1000.0 : 0.0;
    }

    public void setCooldown(UUID playerId, String abilityKey, int ticks) {
        String fullKey = playerId + ":" + abilityKey;
        // Setting 100 ticks gives an expiry 5000 ms from now; with 2500 ms left,
        // getRemainingSeconds returns 2.5.
        long expiry = System.currentTimeMillis() + (ticks * 50L);
        cooldowns.put(fullKey, expiry);
    }

    public void clearPlayer(UUID playerId) {
        // Removes every key that begins with the player's UUID text, covering all of that player's
        // abilities at once.
        cooldowns.entrySet().removeIf(e -> e.getKey().startsWith(playerId.toString()));
    }

    /** Removes expired entries. */
    public void cleanup() {
        long now = System.currentTimeMillis();
        // Expired entries stay in the map until this runs, although lookups already treat them as
        // off cooldown.
        cooldowns.entrySet().removeIf(e -> e.getValue() < now);
    }
}

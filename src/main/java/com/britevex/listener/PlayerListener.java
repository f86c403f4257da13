/*
 * Clears per-player state held by the plugin's managers when a player leaves or dies, keyed by the
 * player's UUID. Quitting drops animations, cooldowns, mana, combo progress and the tracked GUI
 * entry. Dying drops only animations, cooldowns and combo progress, so the player's mana and any
 * tracked GUI survive a death.
 */
package com.britevex.listener;

import com.britevex.BriteVex;
import com.britevex.engine.AnimationEngine;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Handles player lifecycle events — join/quit/death.
 */
public class PlayerListener implements Listener {

    private final BriteVex plugin;

    public PlayerListener(BriteVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Cancel any running animations
        AnimationEngine.cancelAnimation(event.getPlayer().getUniqueId());
        // Clear cooldowns
        plugin.getCooldownManager().clearPlayer(event.getPlayer().getUniqueId());
        // Removing the mana entry makes the player read as full mana on the next lookup, because
        // the mana manager treats a missing entry as the maximum.
        plugin.getManaManager().removePlayer(event.getPlayer().getUniqueId());
        plugin.getComboManager().resetCombo(event.getPlayer().getUniqueId());
        // Close any open GUI
        plugin.getGuiManager().closeGui(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        AnimationEngine.cancelAnimation(event.getEntity().getUniqueId());
        plugin.getCooldownManager().clearPlayer(event.getEntity().getUniqueId());
        plugin.getComboManager().resetCombo(event.getEntity().getUniqueId());
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
    }
}

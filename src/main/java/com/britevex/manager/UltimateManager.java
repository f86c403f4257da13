/*
 * Runs a timed charge-up before a player's ultimate, keeping at most one charge per player as a
 * map from UUID to the boss bar shown for it; map membership is what isCharging reports.
 * beginCharge shows the bar, starts the charge sound and schedules a task that runs every tick,
 * filling the bar and, once chargeTicks ticks have passed, clearing the entry and calling the
 * ability manager's triggerUltimate. cancelCharge and cleanup only remove the entry and hide the
 * bar. The running task notices on its next tick that the map no longer holds its own bar and
 * stops itself.
 */
package com.britevex.manager;

import com.britevex.BriteVex;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.SoundEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Manages charging state for ultimate abilities.
 * Shows a BossBar while charging, plays a charge sound, fires on completion.
 */
public class UltimateManager {

    private final BriteVex plugin;

    /** Players currently charging ultimates -> their boss bar */
    private final Map<UUID, BossBar> chargingBossBars = new HashMap<>();

    public UltimateManager(BriteVex plugin) {
        this.plugin = plugin;
    }

    public boolean isCharging(UUID playerId) {
        return chargingBossBars.containsKey(playerId);
    }

    /**
     * Begin charging an ultimate. After chargeTicks, the ultimate fires automatically.
     */
    public void beginCharge(Player player, WeaponData weapon, int chargeTicks) {
        // A second call while a charge is running only sends a message; the current charge keeps
        // its bar and timer.
        if (isCharging(player.getUniqueId())) {
            player.sendMessage(Component.text("Already charging!", NamedTextColor.RED));
            return;
        }

        BossBar bar = BossBar.bossBar(
                Component.text("Charging: ", NamedTextColor.RED)
                        .append(Component.text(weapon.getPlainName(), NamedTextColor.GOLD)),
                0f, BossBar.Color.RED, BossBar.Overlay.PROGRESS
        );
        player.showBossBar(bar);
        // The bar object stored here doubles as the task's token: the task keeps running only
        // while this exact instance is still mapped to the player.
        chargingBossBars.put(player.getUniqueId(), bar);

        SoundEngine.playUltimateCharge(player,
                Sound.BLOCK_BEACON_POWER_SELECT,
                1.0f, 0.5f, 2.0f, chargeTicks);

        // Runs first with no delay, then every tick. With chargeTicks 40 the bar shows 0/40
        // through 39/40 on runs 0 to 39, and run 40 fires the ultimate.
        new BukkitRunnable() {
            int tick = 0;

            @Override public void run() {
                // Stop if the charge was cancelled or replaced
                if (chargingBossBars.get(player.getUniqueId()) != bar) {
                    cancel();
                    return;
                }
                // A player who logs off mid-charge loses the charge; the ultimate is not fired
                // later.
                if (!player.isOnline()) {
                    cleanup(player);
                    cancel();
                    return;
                }
                // Checked before the progress division, so chargeTicks of 0 or less fires on the
                // very first run and never divides by zero.
                if (tick >= chargeTicks) {
                    // Cleanup runs before the trigger so isCharging is already false when
                    // triggerUltimate executes.
                    cleanup(player);
                    cancel();
                    // Fire ultimate after charge
                    plugin.getAbilityManager().triggerUltimate(player, weapon);
                    return;
                }
                // tick is below chargeTicks here, so the value stays under 1; the clamp keeps it
                // within the 0 to 1 range a boss bar accepts.
                bar.progress(Math.min(1f, (float) tick / chargeTicks));
                tick++;
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    private void cleanup(Player player) {
        // Removing the entry is what stops the scheduled task, since its next run finds no
        // matching bar.
        BossBar bar = chargingBossBars.remove(player.getUniqueId());
        if (bar != null) {
            player.hideBossBar(bar);
        }
    }

    /** Cancels charging */
    public void cancelCharge(UUID playerId) {
        // An offline player cannot have the bar hidden, so only the map entry is removed; the task
        // still stops on its next tick.
        Player p = plugin.getServer().getPlayer(playerId);
        if (p != null) cleanup(p);
        else chargingBossBars.remove(playerId);
    }
}

/*
 * Counts each player's consecutive melee hits with one weapon and, once the weapon's combo type
 * reaches its required hit count, fires that type's handler against the last target. Three maps
 * keyed by player UUID hold the hit count, the time of the last hit and the weapon id the chain
 * belongs to. A hit with another weapon id, or one arriving after the type's time window, restarts
 * the chain.
 */
package com.britevex.manager;

import com.britevex.BriteVex;
import com.britevex.api.combo.ComboType;
import com.britevex.api.combo.IComboHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.combo.AirCombo;
import com.britevex.combo.ChargedAttackCombo;
import com.britevex.combo.CriticalCombo;
import com.britevex.combo.DashCombo;
import com.britevex.combo.HeavyCombo;
import com.britevex.combo.SoulChainCombo;
import com.britevex.combo.SpinCombo;
import com.britevex.combo.ThreeHitCombo;
import com.britevex.combo.VoidChainCombo;
import com.britevex.engine.SoundEngine;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Tracks player hit counters and triggers combos when the threshold is reached.
 */
public class ComboManager {

    /**
     * One shared handler per combo type; NONE has no entry and recordHit returns before any lookup
     * for it.
     */
    private final Map<ComboType, IComboHandler> handlers = new EnumMap<>(ComboType.class);

    // UUID -> number of consecutive hits with the same combo weapon
    private final Map<UUID, Integer> hitCount = new HashMap<>();
    // UUID -> last hit timestamp
    private final Map<UUID, Long> lastHit = new HashMap<>();
    // UUID -> weapon ID currently on combo chain
    private final Map<UUID, String> comboWeapon = new HashMap<>();

    public ComboManager(BriteVex plugin) {
        handlers.put(ComboType.THREE_HIT,       new ThreeHitCombo(plugin));
        handlers.put(ComboType.DASH_COMBO,      new DashCombo(plugin));
        handlers.put(ComboType.AIR_COMBO,       new AirCombo(plugin));
        handlers.put(ComboType.HEAVY_COMBO,     new HeavyCombo(plugin));
        handlers.put(ComboType.SPIN_COMBO,      new SpinCombo(plugin));
        handlers.put(ComboType.CHARGED_ATTACK,  new ChargedAttackCombo(plugin));
        handlers.put(ComboType.CRITICAL_COMBO,  new CriticalCombo(plugin));
        handlers.put(ComboType.VOID_CHAIN,      new VoidChainCombo(plugin));
        handlers.put(ComboType.SOUL_CHAIN,      new SoulChainCombo(plugin));
    }

    public void recordHit(Player player, WeaponData weapon, LivingEntity target) {
        if (weapon.comboType() == ComboType.NONE) return;

        UUID id = player.getUniqueId();
        long now = System.currentTimeMillis();
        // The window and required hit count both come from the combo type, so every weapon using a
        // type shares its timing.
        long window = weapon.comboType().getWindowMs();

        // Reset if different weapon or window expired
        String currentWeapon = comboWeapon.get(id);
        long lastTime = lastHit.getOrDefault(id, 0L);
        // A first hit finds no stored weapon, so it resets too; after any reset the current hit
        // counts as 1.
        if (!weapon.id().equals(currentWeapon) || now - lastTime > window) {
            hitCount.put(id, 0);
            comboWeapon.put(id, weapon.id());
        }

        // With three required hits, the counter goes 1, 2, 3; the third fires the combo and sets
        // the count back to 0, so a fourth hit within the window starts a new chain at 1.
        int hits = hitCount.getOrDefault(id, 0) + 1;
        hitCount.put(id, hits);
        lastHit.put(id, now);

        int required = weapon.comboType().getRequiredHits();

        // Progress indicator via action bar
        player.sendActionBar(
            Component.text("Combo: ", NamedTextColor.GOLD)
                .append(Component.text(hits + "/" + required, NamedTextColor.YELLOW))
        );

        // The weapon id and last-hit time are kept after a trigger, so the next chain on the same
        // weapon needs no reset; the combo name shown here replaces the progress text sent just
        // above.
        if (hits >= required) {
            hitCount.put(id, 0);
            SoundEngine.playImpact(player.getLocation());
            player.sendActionBar(Component.text(weapon.comboType().getDisplayName() + "!", NamedTextColor.GOLD));

            IComboHandler handler = handlers.get(weapon.comboType());
            if (handler != null) {
                handler.execute(player, weapon, target);
            }
        }
    }

    /**
     * Removing all three entries makes the next hit behave as a first hit.
     */
    public void resetCombo(UUID playerId) {
        hitCount.remove(playerId);
        lastHit.remove(playerId);
        comboWeapon.remove(playerId);
    }

    /**
     * Returns 0 for unknown players and right after a combo has fired.
     */
    public int getComboCount(UUID playerId) {
        return hitCount.getOrDefault(playerId, 0);
    }
}

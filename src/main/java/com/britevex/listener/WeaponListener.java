/*
 * Turns melee hits and right-clicks with a recognised weapon item into plugin behaviour. A hit
 * replaces the event damage with the weapon's level-scaled value, may roll a critical, then passes
 * the hit on to the passive handler and the combo tracker in that order. A right-click casts the
 * ultimate when sneaking and the active ability otherwise, each checked first against its cooldown
 * and then against mana. All per-player state lives in managers reached through the plugin
 * instance.
 */
package com.britevex.listener;

import com.britevex.BriteVex;
import com.britevex.api.weapon.WeaponData;
import com.britevex.manager.CooldownManager;
import com.britevex.util.ItemUtil;

import java.util.Optional;
import java.util.Random;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Handles weapon use: melee attacks, active ability, ultimate ability.
 */
public class WeaponListener implements Listener {

    private final BriteVex plugin;
    /**
     * One generator shared by every hit this listener handles, used only for the critical roll.
     */
    private final Random random = new Random();

    public WeaponListener(BriteVex plugin) {
        this.plugin = plugin;
    }

    // ─── Melee Damage & Passive Triggers ─────────────────────────────────

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        // Only player attackers hitting living entities count; any other damager or victim leaves
        // the event untouched.
        if (!(event.getDamager() instanceof Player player)) return;
        if (!(event.getEntity() instanceof LivingEntity target)) return;

        ItemStack held = player.getInventory().getItemInMainHand();
        Optional<WeaponData> weaponOpt = plugin.getWeaponManager().fromItem(held);
        if (weaponOpt.isEmpty()) return;

        WeaponData weapon = weaponOpt.get();

        // Apply weapon damage scaled by level
        int level = ItemUtil.getWeaponLevel(held);
        double baseDamage = weapon.getDamageAtLevel(level);

        // Critical hit check
        boolean isCrit = random.nextDouble() * 100 < weapon.criticalChance();
        // The roll draws from 0 up to but not including 100, so a criticalChance of 25 passes on
        // about a quarter of hits, 0 never passes and 100 or more always passes.
        if (isCrit) {
            // criticalDamage works as a percentage multiplier: with 150, a level damage of 10
            // becomes 10 * 1.5 = 15.
            baseDamage *= (weapon.criticalDamage() / 100.0);
            player.sendActionBar(Component.text("CRITICAL!", NamedTextColor.YELLOW));
        }

        // Overwrites the damage the event carried, so the weapon value replaces the vanilla hit
        // rather than adding to it; doing this before passive dispatch lets passives read the
        // final amount from the event.
        event.setDamage(baseDamage);

        // Trigger passive ability
        plugin.getAbilityManager().triggerPassive(player, weapon, target, event);

        // Hook into combo tracking
        plugin.getComboManager().recordHit(player, weapon, target);
    }

    // ─── Active / Ultimate Ability Input ─────────────────────────────────

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerInteract(PlayerInteractEvent event) {
        // A right-click can raise one event per hand; keeping only the main-hand one stops a
        // second copy from spending mana or cooldown again.
        if (event.getHand() != EquipmentSlot.HAND) return;

        Action action = event.getAction();
        boolean isRightClick = action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK;
        if (!isRightClick) return;

        Player player = event.getPlayer();
        ItemStack held = player.getInventory().getItemInMainHand();
        Optional<WeaponData> weaponOpt = plugin.getWeaponManager().fromItem(held);
        if (weaponOpt.isEmpty()) return;

        WeaponData weapon = weaponOpt.get();
        CooldownManager cooldowns = plugin.getCooldownManager();

        // Sneak + right-click = Ultimate ability
        if (player.isSneaking()) {
            String ultimateKey = "ultimate_" + weapon.id();
            // Cooldown is checked before mana, so clicking during a cooldown spends nothing.
            if (cooldowns.isOnCooldown(player.getUniqueId(), ultimateKey)) {
                double remaining = cooldowns.getRemainingSeconds(player.getUniqueId(), ultimateKey);
                player.sendMessage(Component.text("Ultimate on cooldown! " + String.format("%.1f", remaining) + "s remaining.", NamedTextColor.RED));
                return;
            }
            if (!plugin.getManaManager().useMana(player, weapon.ultimateManaCost())) {
                player.sendMessage(Component.text("Not enough mana! (need " + weapon.ultimateManaCost() + ")", NamedTextColor.RED));
                return;
            }
            // The cooldown starts when the charge begins, not when the ultimate resolves; 60 ticks
            // are 3000 ms at the 50 ms per tick the cooldown manager uses.
            plugin.getUltimateManager().beginCharge(player, weapon, 60);  // 3s charge
            cooldowns.setCooldown(player.getUniqueId(), ultimateKey, weapon.ultimateCooldownTicks());
            // Only a successful cast cancels the click, keeping it from also doing its normal item
            // or block use; failed casts return earlier and leave the event alone.
            event.setCancelled(true);
        } else {
            // Normal right-click = Active ability
            String activeKey = "active_" + weapon.id();
            // Active and ultimate keys carry different prefixes, so one weapon has two independent
            // cooldowns and weapons with different ids never share one.
            if (cooldowns.isOnCooldown(player.getUniqueId(), activeKey)) {
                double remaining = cooldowns.getRemainingSeconds(player.getUniqueId(), activeKey);
                player.sendActionBar(Component.text("Ability on cooldown! " + String.format("%.1f", remaining) + "s", NamedTextColor.YELLOW));
                return;
            }
            if (!plugin.getManaManager().useMana(player, weapon.manaCost())) {
                player.sendMessage(Component.text("Not enough mana! (need " + weapon.manaCost() + ")", NamedTextColor.AQUA));
                return;
            }
            plugin.getAbilityManager().triggerActive(player, weapon);
            cooldowns.setCooldown(player.getUniqueId(), activeKey, weapon.cooldownTicks());
            event.setCancelled(true);
        }
    }
}

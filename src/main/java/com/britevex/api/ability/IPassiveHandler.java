/*
 * Hook for passives, given the attacker, its weapon data, the struck entity and the Bukkit damage
 * event, so an implementation can read or adjust that event.
 */
package com.britevex.api.ability;

import com.britevex.api.weapon.WeaponData;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/** Triggered when the attacker hits a target. */
public interface IPassiveHandler {
    void onHit(Player attacker, WeaponData weapon, LivingEntity target, EntityDamageByEntityEvent originalEvent);
}

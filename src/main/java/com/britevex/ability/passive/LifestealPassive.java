/*
 * Heals the attacking player by a tenth of the hit's final damage, never above its max health, and
 * shows hearts on the player.
 */
package com.britevex.ability.passive;

import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/** On hit: heals the player for 10 % of the damage dealt. */
public class LifestealPassive implements IPassiveHandler {

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        // Uses final damage, after armour and other modifiers as computed so far. Example: 12
        // final damage heals 1.2.
        double heal = event.getFinalDamage() * 0.10;
        double maxHp = player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        // setHealth rejects values above max health, so the sum is capped. Example: 19.5 of 20
        // plus 1.2 sets exactly 20.
        double newHealth = Math.min(player.getHealth() + heal, maxHp);
        player.setHealth(newHealth);

        ParticleEngine.spawn(player.getLocation().add(0, 1, 0),
                org.bukkit.Particle.HEART, 5, 0.4, 0.4, 0.4, 0);
    }
}

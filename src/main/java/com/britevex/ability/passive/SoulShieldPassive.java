/*
 * Has a 15 % chance per hit to halve the damage of the event passed in. Particles on the player
 * show when it triggers. Otherwise the event's damage is left as it is.
 */
package com.britevex.ability.passive;

import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * On hit: 15 % chance to halve the damage of this hit event.
 */
public class SoulShieldPassive implements IPassiveHandler {

    private static final double PROC_CHANCE = 0.15;

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        // Draws from 0.0 up to just below 0.15 trigger it, about three hits in twenty.
        if (ThreadLocalRandom.current().nextDouble() < PROC_CHANCE) {
            // Halves the base damage as it stands when this runs. Example: 10 becomes 5.
            event.setDamage(event.getDamage() * 0.5);
            ParticleEngine.spawn(player.getLocation().add(0, 1, 0),
                    org.bukkit.Particle.END_ROD, 12, 0.4, 0.6, 0.4, 0.05);
        }
    }
}

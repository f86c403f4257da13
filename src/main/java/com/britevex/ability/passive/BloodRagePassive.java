/*
 * Raises a hit's damage by a quarter while the attacking player is below half of its max health.
 * When that happens, particles spawn on the player. At or above half health the event is left
 * unchanged.
 */
package com.britevex.ability.passive;

import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * On hit: if player health is below 50 %, deal bonus damage.
 */
public class BloodRagePassive implements IPassiveHandler {

    private static final double HEALTH_THRESHOLD  = 0.50;   // 50 %
    private static final double BONUS_MULTIPLIER  = 0.25;   // +25 % damage

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        double maxHp = player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        // Example: 8 of 20 HP gives 0.4, which triggers; exactly 10 of 20 gives 0.5, which does
        // not, because the test is strictly less than.
        double hpRatio = player.getHealth() / maxHp;

        if (hpRatio < HEALTH_THRESHOLD) {
            // The bonus is based on the event's base damage as it stands when this runs. Example:
            // 8 gets a bonus of 2, so the event carries 10.
            double bonus = event.getDamage() * BONUS_MULTIPLIER;
            event.setDamage(event.getDamage() + bonus);
            ParticleEngine.spawn(player.getLocation().add(0, 1, 0),
                    org.bukkit.Particle.ENCHANTED_HIT, 12, 0.4, 0.4, 0.4, 0.1);
        }
    }
}

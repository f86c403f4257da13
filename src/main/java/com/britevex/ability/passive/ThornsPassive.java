package com.britevex.ability.passive;

import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * On hit: deal an extra 20 % of weapon damage to the target.
 */
public class ThornsPassive implements IPassiveHandler {

    private static final double REFLECT_RATIO = 0.20;

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        // Based on weapon damage, not event damage, so modifiers on this hit do not change it; a
        // 10-damage weapon adds 2.
        double reflectDmg = weapon.getDamage() * REFLECT_RATIO;
        // Added to this hit's own damage: a damage call from inside the event would fire it again.
        event.setDamage(event.getDamage() + reflectDmg);
        ParticleEngine.spawn(target.getLocation().add(0, 1, 0),
                org.bukkit.Particle.CRIT, 8, 0.3, 0.4, 0.3, 0.1);
    }
}

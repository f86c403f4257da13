/*
 * Poisons the struck target at level II for 3 seconds on every hit. Effect particles appear around
 * the target's body.
 */
package com.britevex.ability.passive;

import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** On hit: applies Poison II for 3 seconds. */
public class PoisonPassive implements IPassiveHandler {

    /**
     * 60 ticks at 20 per second is 3 seconds.
     */
    private static final int DURATION_TICKS = 60; // 3 s
    private static final int AMPLIFIER      = 1;  // Poison II

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        // A new effect object is built on every hit, so each hit applies Poison again with the
        // full 3-second duration.
        target.addPotionEffect(new PotionEffect(
                PotionEffectType.POISON, DURATION_TICKS, AMPLIFIER));
        // Particles sit one block above the target's feet, around its body.
        ParticleEngine.spawn(target.getLocation().add(0, 1, 0),
                org.bukkit.Particle.ENTITY_EFFECT, 10, 0.3, 0.5, 0.3, 0);
    }
}

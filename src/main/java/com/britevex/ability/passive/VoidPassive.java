package com.britevex.ability.passive;

import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** On hit: applies Wither I for 3 seconds. */
public class VoidPassive implements IPassiveHandler {

    /**
     * 60 ticks at 20 per second is 3 seconds.
     */
    private static final int DURATION_TICKS = 60; // 3 s
    /**
     * Amplifier 0 is level I.
     */
    private static final int AMPLIFIER      = 0;  // Wither I

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        // Same effect type and duration as WitherOnHitPassive, but one level lower and using the
        // constructor's default display flags.
        target.addPotionEffect(new PotionEffect(
                PotionEffectType.WITHER, DURATION_TICKS, AMPLIFIER));
        ParticleEngine.spawn(target.getLocation().add(0, 1, 0),
                org.bukkit.Particle.PORTAL, 25, 0.3, 0.5, 0.3, 0.5);
    }
}

/*
 * Applies Wither II for 3 seconds to the struck target on every hit, with soul particles around
 * its body.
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

/** On hit: applies Wither II for 3 seconds. */
public class WitherOnHitPassive implements IPassiveHandler {

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        // 60 ticks is 3 seconds, and amplifier 1 is level II. The flags turn ambient off, show
        // particles and show the effect icon.
        target.addPotionEffect(new PotionEffect(
                PotionEffectType.WITHER, 60, 1, false, true, true));
        // Particles sit one block above the target's feet, around its body.
        ParticleEngine.spawn(target.getLocation().add(0, 1, 0),
                org.bukkit.Particle.SCULK_SOUL, 8, 0.3, 0.4, 0.3, 0);
    }
}

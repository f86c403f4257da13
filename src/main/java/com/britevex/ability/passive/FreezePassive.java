/*
 * Freezes the struck target for 2 seconds with heavy Slowness and Mining Fatigue, shown by
 * snowflake particles. Both effects use the same duration, so they end together.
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

/** On hit: applies Slowness III and Mining Fatigue I for 2 seconds. */
public class FreezePassive implements IPassiveHandler {

    /**
     * 40 ticks at 20 per second is 2 seconds, shared by both effects.
     */
    private static final int DURATION_TICKS = 40; // 2 s

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        // Amplifier 2 is Slowness III, since levels count from amplifier 0.
        target.addPotionEffect(new PotionEffect(
                PotionEffectType.SLOWNESS, DURATION_TICKS, 2));
        // Amplifier 0 is Mining Fatigue I.
        target.addPotionEffect(new PotionEffect(
                PotionEffectType.MINING_FATIGUE, DURATION_TICKS, 0));
        ParticleEngine.spawn(target.getLocation().add(0, 1, 0),
                org.bukkit.Particle.SNOWFLAKE, 15, 0.4, 0.6, 0.4, 0.02);
    }
}

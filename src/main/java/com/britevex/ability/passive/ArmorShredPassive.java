package com.britevex.ability.passive;

import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** On hit: applies Weakness I for 4 seconds. */
public class ArmorShredPassive implements IPassiveHandler {

    /**
     * Potion durations count server ticks at 20 per second, so 80 ticks is 4 seconds.
     */
    private static final int DURATION_TICKS = 80; // 4 s
    /**
     * Amplifier counts from 0, so 0 is level I.
     */
    private static final int AMPLIFIER      = 0;

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        target.addPotionEffect(new PotionEffect(
                PotionEffectType.WEAKNESS, DURATION_TICKS, AMPLIFIER));
        // One block above the target's feet places the particles around its body rather than at
        // the ground.
        ParticleEngine.spawn(target.getLocation().add(0, 1, 0),
                org.bukkit.Particle.CRIT, 10, 0.3, 0.5, 0.3, 0.05);
    }
}

package com.britevex.ability.passive;

import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** On hit: grants Speed I for 3 seconds. */
public class SpeedBoostPassive implements IPassiveHandler {

    /**
     * 60 ticks at 20 per second is 3 seconds.
     */
    private static final int DURATION_TICKS = 60; // 3 s
    private static final int AMPLIFIER      = 0;  // Speed I

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        // Applied to the player, not the target.
        player.addPotionEffect(new PotionEffect(
                PotionEffectType.SPEED, DURATION_TICKS, AMPLIFIER));
        // Raised only 0.1 blocks so the puff stays at the player's feet instead of at body height.
        ParticleEngine.spawn(player.getLocation().add(0, 0.1, 0),
                org.bukkit.Particle.CLOUD, 5, 0.3, 0.1, 0.3, 0.05);
    }
}

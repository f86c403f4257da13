/*
 * On each hit, rolls a 20 % chance to make the attacking player invisible for 1 second. The
 * effect's own visuals are hidden. A cloud puff at the player is shown only when the roll
 * succeeds.
 */
package com.britevex.ability.passive;

import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * On hit: 20 % chance to grant player brief invisibility (1 second).
 */
public class PhantomStepPassive implements IPassiveHandler {

    private static final double PROC_CHANCE = 0.20;  // 20 %
    /**
     * 20 ticks at 20 per second is 1 second.
     */
    private static final int DURATION_TICKS = 20;    // 1 s

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        // nextDouble is uniform in [0, 1), so draws from 0.0 up to just below 0.2 succeed, about
        // one hit in five. Each thread gets its own generator, so none is shared.
        if (ThreadLocalRandom.current().nextDouble() < PROC_CHANCE) {
            // The two false flags hide the ambient and particle visuals.
            player.addPotionEffect(new PotionEffect(
                    PotionEffectType.INVISIBILITY, DURATION_TICKS, 0, false, false));
            // With the effect's particles hidden, this puff is the only visible sign that the roll
            // succeeded.
            ParticleEngine.spawn(player.getLocation().add(0, 1, 0),
                    org.bukkit.Particle.CLOUD, 6, 0.3, 0.5, 0.3, 0.02);
        }
    }
}

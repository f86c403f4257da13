package com.britevex.ability.passive;

import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** On hit: heals player 15 % and applies Weakness I to the target for 2 s. */
public class VampiricPassive implements IPassiveHandler {

    /**
     * 40 ticks at 20 per second is 2 seconds.
     */
    private static final int WEAKNESS_TICKS = 40; // 2 s

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        // heal
        double heal  = event.getFinalDamage() * 0.15;
        double maxHp = player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        // setHealth rejects values above max health, so the sum is capped. Example: 10 final
        // damage heals 1.5, and from 19 of 20 HP the result is capped at 20.
        player.setHealth(Math.min(player.getHealth() + heal, maxHp));

        // weakness
        target.addPotionEffect(new PotionEffect(
                PotionEffectType.WEAKNESS, WEAKNESS_TICKS, 0));

        // Hearts mark the player's heal; the weakness on the target has no particles of its own
        // here.
        ParticleEngine.spawn(player.getLocation().add(0, 1, 0),
                org.bukkit.Particle.HEART, 6, 0.4, 0.4, 0.4, 0);
    }
}

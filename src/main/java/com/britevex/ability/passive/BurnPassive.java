package com.britevex.ability.passive;

import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/** On hit: sets the target on fire for at least 4 seconds. */
public class BurnPassive implements IPassiveHandler {

    private static final int FIRE_TICKS = 80; // 4 s

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        // Never shortens a longer existing burn, only extends a shorter one.
        target.setFireTicks(Math.max(target.getFireTicks(), FIRE_TICKS));
        ParticleEngine.spawn(target.getLocation().add(0, 1, 0),
                org.bukkit.Particle.FLAME, 12, 0.3, 0.5, 0.3, 0.05);
    }
}

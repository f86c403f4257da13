package com.britevex.ability.passive;

import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/** On hit: strikes the target with a fake lightning effect. */
public class ThunderPassive implements IPassiveHandler {

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        // strikeLightningEffect = visual only, no block fire
        target.getWorld().strikeLightningEffect(target.getLocation());
        // Particles are offset 1 block up to be centred on the body.
        ParticleEngine.spawn(target.getLocation().add(0, 1, 0),
                org.bukkit.Particle.ELECTRIC_SPARK, 20, 0.3, 0.6, 0.3, 0.1);
    }
}

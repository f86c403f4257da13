/*
 * Adds a fixed 10 mana to the attacking player on every hit through the plugin's mana manager,
 * with portal particles at the player.
 */
package com.britevex.ability.passive;

import com.britevex.BriteVex;
import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/** On hit: grants 10 mana (larger soul drain). */
public class SoulDrainPassive implements IPassiveHandler {

    /**
     * Twice the 5 that ManaRegenPassive grants.
     */
    private static final int MANA_GAIN = 10;

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        // Reached through the static plugin instance, because this class keeps no plugin reference
        // and has only the default constructor.
        BriteVex.getInstance().getManaManager().addMana(player, MANA_GAIN);
        ParticleEngine.spawn(player.getLocation().add(0, 1, 0),
                org.bukkit.Particle.PORTAL, 8, 0.3, 0.4, 0.3, 0.1);
    }
}

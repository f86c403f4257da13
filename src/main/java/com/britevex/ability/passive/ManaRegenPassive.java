/*
 * Adds a fixed 5 mana to the attacking player on every hit through the plugin's mana manager.
 * Enchant particles appear just above the player's body.
 */
package com.britevex.ability.passive;

import com.britevex.BriteVex;
import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/** On hit: grants 5 mana to the player. */
public class ManaRegenPassive implements IPassiveHandler {

    private static final int MANA_GAIN = 5;

    /**
     * The argument is not stored. onHit reaches the plugin through its static instance, which must
     * be set before any hit arrives.
     */
    public ManaRegenPassive(BriteVex plugin) {
        // plugin is accessed via BriteVex.getInstance() in onHit()
    }

    @Override
    public void onHit(Player player, WeaponData weapon, LivingEntity target,
                      EntityDamageByEntityEvent event) {
        BriteVex.getInstance().getManaManager().addMana(player, MANA_GAIN);
        // Placed 1.2 blocks up, a little higher than the 1-block offset the other passives use.
        ParticleEngine.spawn(player.getLocation().add(0, 1.2, 0),
                org.bukkit.Particle.ENCHANT, 6, 0.3, 0.3, 0.3, 0.5);
    }
}

/*
 * Deals one guaranteed critical strike to the last target, scaling base damage by the weapon's
 * criticalDamage percentage and then by a further 1.5, followed by enchanted-hit particles and a
 * crit sound.
 */
package com.britevex.combo;

import com.britevex.BriteVex;
import com.britevex.api.combo.IComboHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Critical Strike.
 * Guaranteed critical hit: x1.5 of criticalDamage multiplier.
 */
public class CriticalCombo implements IComboHandler {

    private final BriteVex plugin;

    public CriticalCombo(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon, LivingEntity lastTarget) {
        double baseDmg      = weapon.damage();
        // criticalDamage is read as a percentage, so 150 becomes a multiplier of 1.5.
        double criticalMult = weapon.criticalDamage() / 100.0;
        // Example: base 10 with criticalDamage 150 gives 10 × 1.5 × 1.5 = 22.5; a criticalDamage
        // of 0 gives zero damage.
        double finalDamage  = baseDmg * criticalMult * 1.5;

        lastTarget.damage(finalDamage, player);
        ParticleEngine.spawn(lastTarget.getLocation().add(0, 1.2, 0),
                Particle.ENCHANTED_HIT, 30, 0.4, 0.4, 0.4, 0.1);
        SoundEngine.play(lastTarget.getLocation(), Sound.ENTITY_PLAYER_ATTACK_CRIT, 1.0f, 1.5f);
    }
}

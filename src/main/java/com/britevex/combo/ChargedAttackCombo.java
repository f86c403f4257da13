/*
 * Single-target finisher that deals triple the weapon damage to the last target, then shows a CRIT
 * burst at chest height, a CRIT ring of radius 3.0 near its feet and a thunder sound. Nearby
 * entities other than the last target are not damaged.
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
 * Charged Attack.
 * Powerful finisher: x3.0 damage with a particle burst and ring effect.
 */
public class ChargedAttackCombo implements IComboHandler {

    private final BriteVex plugin;

    public ChargedAttackCombo(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon, LivingEntity lastTarget) {
        // For example, a base damage of 10 becomes 30.0, credited to the player as the damage
        // source.
        double damage = weapon.damage() * 3.0;
        lastTarget.damage(damage, player);

        // Particle burst and ring around the target
        ParticleEngine.explosion(lastTarget.getLocation().add(0, 1, 0), Particle.CRIT, 12, 20);
        ParticleEngine.ring(lastTarget.getLocation().add(0, 0.1, 0), Particle.CRIT, 3.0, 32, 0);
        SoundEngine.play(lastTarget.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1.0f, 1.0f);
    }
}

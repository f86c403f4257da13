/*
 * Launches the enemies returned by MathUtil.getNearbyEnemies within 3 blocks of the player, plus
 * the last target, upward, dealing half the weapon damage to each and marking each with END_ROD
 * particles. The last target gets its own launch only when the radius query did not return it, so
 * it is never launched or damaged twice.
 */
package com.britevex.combo;

import com.britevex.BriteVex;
import com.britevex.api.combo.IComboHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Launch all enemies within 3 blocks, and the last target, into the air with upward velocity.
 */
public class AirCombo implements IComboHandler {

    private final BriteVex plugin;

    public AirCombo(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon, LivingEntity lastTarget) {
        // Half of the weapon's base damage, applied to each entity; e.g. a base of 10 gives 5.0
        // per hit.
        double damage = weapon.damage() * 0.5;

        List<LivingEntity> targets = MathUtil.getNearbyEnemies(player.getLocation(), 3.0, player);
        for (LivingEntity target : targets) {
            // Only the vertical component is replaced with 1.2; the X and Z of the current
            // velocity are kept, so existing sideways motion carries on.
            target.setVelocity(new Vector(target.getVelocity().getX(), 1.2, target.getVelocity().getZ()));
            target.damage(damage, player);
            ParticleEngine.spawn(target.getLocation().add(0, 1, 0),
                    Particle.END_ROD, 6, 0.3, 0.3, 0.3, 0.05);
        }

        // Skips the last target when it already took the launch and damage in the loop above.
        if (!targets.contains(lastTarget)) {
            lastTarget.setVelocity(new Vector(lastTarget.getVelocity().getX(), 1.2, lastTarget.getVelocity().getZ()));
            lastTarget.damage(damage, player);
            ParticleEngine.spawn(lastTarget.getLocation().add(0, 1, 0),
                    Particle.END_ROD, 6, 0.3, 0.3, 0.3, 0.05);
        }
    }
}

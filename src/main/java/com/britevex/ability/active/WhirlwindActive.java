/*
 * Spin attack that shows a circular crit swing of radius 4 around the player. It then damages each
 * enemy the shared search finds within 4 blocks of the player's feet and knocks it back. Damage is
 * 60 % of the weapon's damage.
 */
package com.britevex.ability.active;

import com.britevex.BriteVex;
import com.britevex.api.ability.IActiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.AnimationEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Whirlwind — spins in place, hitting all enemies in a 4-block radius.
 */
public class WhirlwindActive implements IActiveHandler {

    private static final double RADIUS = 4.0;
    private static final double DAMAGE_RATIO = 0.6;   // 60 % of weapon damage

    private final BriteVex plugin;

    public WhirlwindActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        // Example: weapon damage 10 gives 6.0 to every enemy hit; no other scaling applies.
        double baseDamage = weapon.getDamage() * DAMAGE_RATIO;

        AnimationEngine.circularSwing(player, org.bukkit.Particle.CRIT, RADIUS, 12);

        // Centred on the player's feet, with the same radius as the particle ring, so the visual
        // matches the reach.
        List<LivingEntity> hit = MathUtil.getNearbyEnemies(player.getLocation(), RADIUS, player);
        for (LivingEntity e : hit) {
            // Damage is applied first, then knockback of strength 1.5 pushes the enemy away from
            // the player's position.
            e.damage(baseDamage, player);
            // slight knock-back
            MathUtil.knockback(e, player.getLocation(), 1.5);
        }
    }
}

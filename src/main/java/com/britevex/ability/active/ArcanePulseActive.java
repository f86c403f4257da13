package com.britevex.ability.active;

import com.britevex.BriteVex;
import com.britevex.api.ability.IActiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * ARCANE_PULSE — On activation the player launches upward and releases
 * an arcane energy wave that immediately damages all nearby enemies.
 */
public class ArcanePulseActive implements IActiveHandler {

    private static final double RADIUS       = 4.0;
    private static final double FIXED_DAMAGE = 6.0;
    private static final double LAUNCH_Y     = 0.8;

    @SuppressWarnings("unused")
    private final BriteVex plugin;

    public ArcanePulseActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    /**
     * Always deals the fixed 6 damage; the weapon's damage is ignored.
     */
    @Override
    public void execute(Player player, WeaponData weapon) {
        // Launch player upward
        player.setVelocity(player.getVelocity().setY(LAUNCH_Y));

        // Arcane wave visual
        ParticleEngine.ring(player.getLocation(), Particle.END_ROD, RADIUS, 30, 0.5);

        // Damage nearby enemies
        List<LivingEntity> enemies =
            MathUtil.getNearbyEnemies(player.getLocation(), RADIUS, player);

        // An empty list means only the launch and the ring effect happen.
        for (LivingEntity enemy : enemies) {
            enemy.damage(FIXED_DAMAGE, player);
        }
    }
}

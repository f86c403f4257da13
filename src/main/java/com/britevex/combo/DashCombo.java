/*
 * Pushes the player toward the last target, then 5 ticks later damages every enemy within 3 blocks
 * of wherever the player has ended up. The velocity is applied at once while the damage runs in a
 * scheduled BukkitRunnable, so the area is centred on the landing spot rather than the starting
 * point.
 */
package com.britevex.combo;

import com.britevex.BriteVex;
import com.britevex.api.combo.IComboHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.AnimationEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Dash to target, deal AoE damage around landing location.
 */
public class DashCombo implements IComboHandler {

    /**
     * Used as the owning plugin when scheduling the delayed damage task.
     */
    private final BriteVex plugin;

    public DashCombo(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon, LivingEntity lastTarget) {
        // Dash toward target
        Vector dashVec = lastTarget.getLocation().subtract(player.getLocation())
                .toVector().normalize().multiply(1.5);
        // The direction is normalised and scaled to 1.5, so dash speed does not depend on how far
        // away the target is.
        player.setVelocity(dashVec);
        AnimationEngine.dashTrail(player, Particle.FLAME, null, 1.0f, 10);

        // 5 ticks later: AoE damage in 3-block sphere
        double damage = weapon.damage() * 0.8;
        new BukkitRunnable() {
            @Override
            public void run() {
                // If the player leaves during the 5-tick delay, no area damage is dealt.
                if (!player.isOnline()) return;
                Location landing = player.getLocation();
                List<LivingEntity> targets = MathUtil.getNearbyEnemies(landing, 3.0, player);
                for (LivingEntity target : targets) {
                    target.damage(damage, player);
                }
            }
        }.runTaskLater(plugin, 5L);
    }
}

package com.britevex.ability.active;

import com.britevex.BriteVex;
import com.britevex.api.ability.IActiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * CHAIN_LIGHTNING — Strike up to 4 nearby enemies with decreasing chain damage.
 * Hits the first enemy at full damage, then each successive target
 * at 70% / 50% / 30% of the weapon's base damage.
 */
public class ChainLightningActive implements IActiveHandler {

    private static final double SEARCH_RADIUS = 8.0;
    private static final double[] DAMAGE_MULTIPLIERS = {1.0, 0.7, 0.5, 0.3};

    @SuppressWarnings("unused")
    private final BriteVex plugin;

    public ChainLightningActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        List<LivingEntity> enemies =
            MathUtil.getNearbyEnemies(player.getLocation(), SEARCH_RADIUS, player);

        // Caps hits at 4 targets. They are taken in list order from getNearbyEnemies, not sorted
        // by distance.
        int hits = Math.min(enemies.size(), DAMAGE_MULTIPLIERS.length);
        for (int i = 0; i < hits; i++) {
            LivingEntity target = enemies.get(i);
            // With 10 base damage the hits deal 10, 7, 5 and 3.
            double damage = weapon.getDamage() * DAMAGE_MULTIPLIERS[i];

            // Visual lightning strike
            target.getWorld().strikeLightningEffect(target.getLocation());

            // Apply damage
            target.damage(damage, player);
        }
    }
}

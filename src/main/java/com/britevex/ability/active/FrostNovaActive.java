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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * FROST_NOVA — Radial particle ring centred on the player; applies
 * Slowness III and Mining Fatigue II to all nearby enemies for 3 seconds.
 */
public class FrostNovaActive implements IActiveHandler {

    private static final double RADIUS = 5.0;

    @SuppressWarnings("unused")
    private final BriteVex plugin;

    public FrostNovaActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        // The ring is drawn at the foot location with 36 points.
        ParticleEngine.ring(player.getLocation(), Particle.END_ROD, RADIUS, 36, 0.5);

        List<LivingEntity> enemies =
            MathUtil.getNearbyEnemies(player.getLocation(), RADIUS, player);

        // Amplifiers are zero-based: 2 gives level III and 1 gives level II. Both effects last 60
        // ticks, which is 3 seconds.
        for (LivingEntity enemy : enemies) {
            // Slowness III for 3 s (60 ticks)
            enemy.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS,
                    60, 2, false, true, true));
            // Mining Fatigue II for 3 s
            enemy.addPotionEffect(new PotionEffect(PotionEffectType.MINING_FATIGUE,
                    60, 1, false, true, true));
        }
    }
}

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
 * VENOM_SPRAY — Sprays a toxic cone of particles and poisons enemies within 4 blocks.
 * Applies Poison II for 5 seconds.
 */
public class VenomSprayActive implements IActiveHandler {

    private static final double RADIUS = 4.0;

    @SuppressWarnings("unused")
    private final BriteVex plugin;

    public VenomSprayActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        // Dense toxic particle cone
        ParticleEngine.cone(player.getLocation(), Particle.ENTITY_EFFECT,
                3.0, RADIUS, 2, 10);

        List<LivingEntity> enemies =
            MathUtil.getNearbyEnemies(player.getLocation(), RADIUS, player);

        // Amplifier 1 gives Poison II, and 100 ticks is 5 seconds.
        for (LivingEntity enemy : enemies) {
            // Poison II for 5 s (100 ticks)
            enemy.addPotionEffect(new PotionEffect(PotionEffectType.POISON,
                    100, 1, false, true, true));
        }
    }
}

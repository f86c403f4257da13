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
 * THUNDER_CLAP — All enemies within 5 blocks are knocked back
 * and struck by a lightning effect. Uses the plain lightning VFX so no fire
 * is ever started (unlike real strikeLightning which ignites flammable blocks).
 */
public class ThunderClapActive implements IActiveHandler {

    private static final double RADIUS          = 5.0;
    private static final double KNOCKBACK_FORCE = 1.5;

    @SuppressWarnings("unused")
    private final BriteVex plugin;

    public ThunderClapActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        ParticleEngine.spawn(player.getLocation().add(0, 1, 0),
                Particle.ELECTRIC_SPARK, 40, 0.5, 0.8, 0.5, 0.2);

        List<LivingEntity> entities = MathUtil.getNearbyEnemies(player.getLocation(), RADIUS, player);
        for (LivingEntity entity : entities) {
            // VFX-only lightning — fires the bolt effect without setting anything on fire
            entity.getWorld().strikeLightningEffect(entity.getLocation());
            MathUtil.knockback(entity, player.getLocation(), KNOCKBACK_FORCE);
        }
    }
}

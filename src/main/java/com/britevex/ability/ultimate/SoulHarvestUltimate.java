package com.britevex.ability.ultimate;

import com.britevex.BriteVex;
import com.britevex.api.ability.IUltimateHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Harvests the souls of all nearby enemies within a 15-block radius. Any enemy
 * below 25% of its maximum health is executed instantly (100x its current health as damage).
 * Enemies at or above the threshold take 20 flat damage. Sculk soul particles
 * burst at each affected enemy's position.
 */
public class SoulHarvestUltimate implements IUltimateHandler {

    /** Detection radius in blocks. */
    private static final double RADIUS                     = 15.0;
    /** Below this fraction of max HP, the enemy is instantly executed. */
    private static final double EXECUTE_THRESHOLD          = 0.25;
    /** Damage dealt to enemies above the execute threshold. */
    private static final double DAMAGE_ABOVE_THRESHOLD     = 20.0;

    private final BriteVex plugin;

    public SoulHarvestUltimate(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        SoundEngine.play(player.getLocation(), Sound.ENTITY_WITHER_SHOOT, 1.5f, 0.7f);
        ParticleEngine.spawn(player.getLocation().add(0, 1, 0),
                Particle.SCULK_SOUL, 50, 1.5, 1.0, 1.5, 0.2);

        List<LivingEntity> enemies = MathUtil.getNearbyEnemies(player.getLocation(), RADIUS, player);
        for (LivingEntity enemy : enemies) {
            double maxHealth = enemy.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
            // For example, 4 out of 20 health gives 0.2, which executes. 5 out of 20 gives exactly
            // 0.25, which takes the flat damage instead.
            double healthRatio = enemy.getHealth() / maxHealth;

            // The comparison is strict, so an enemy exactly at 25% health is not executed.
            if (healthRatio < EXECUTE_THRESHOLD) {
                // Instant execution: deal 100x their remaining health.
                enemy.damage(enemy.getHealth() * 100.0, player);
            } else {
                enemy.damage(DAMAGE_ABOVE_THRESHOLD, player);
            }

            // Particles are placed after the damage, at the enemy's location at that moment.
            ParticleEngine.spawn(enemy.getLocation().add(0, 1, 0),
                    Particle.SCULK_SOUL, 8, 0.3, 0.5, 0.3, 0.1);
        }
    }
}

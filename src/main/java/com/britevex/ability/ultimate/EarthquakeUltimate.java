package com.britevex.ability.ultimate;

import com.britevex.BriteVex;
import com.britevex.api.ability.IUltimateHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Color;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Damages all nearby enemies within a 10-block radius.
 * Each enemy takes 12 damage and is knocked back away from the player.
 * An orange shockwave ring is rendered around the player.
 */
public class EarthquakeUltimate implements IUltimateHandler {

    /** Damage range in blocks. */
    private static final double RADIUS              = 10.0;
    /** Damage dealt to each enemy caught in the quake. */
    private static final double DAMAGE              = 12.0;
    /** Knockback force magnitude applied to each enemy. */
    private static final double KNOCKBACK_FORCE     = 2.0;

    private final BriteVex plugin;

    public EarthquakeUltimate(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        // Visual shockwave ring at player feet.
        ParticleEngine.shockwave(player.getLocation(), Particle.CRIT, Color.ORANGE, 1.5f, RADIUS, 20, 32);
        SoundEngine.play(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1.5f, 0.5f);

        // Damage and knock back every enemy within range.
        List<LivingEntity> enemies = MathUtil.getNearbyEnemies(player.getLocation(), RADIUS, player);
        for (LivingEntity enemy : enemies) {
            enemy.damage(DAMAGE, player);
            MathUtil.knockback(enemy, player.getLocation(), KNOCKBACK_FORCE);
        }
    }
}

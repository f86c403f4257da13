/*
 * Runs the Thunderstorm ultimate. It plays a thunder sound and a spark burst at the caster, gets
 * the enemies around the caster from MathUtil and shows a lightning effect on each one. It deals
 * no damage and changes no state, and its result does not depend on the weapon argument.
 */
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
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/** Thunderstorm – lightning strikes all nearby enemies (12 block radius). */
public class ThunderstormUltimate implements IUltimateHandler {

    private final BriteVex plugin;
    private static final double RADIUS = 12.0;

    public ThunderstormUltimate(BriteVex plugin) { this.plugin = plugin; }

    @Override
    public void execute(Player player, WeaponData weapon) {
        SoundEngine.play(player.getLocation(),
                Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1.5f, 0.8f);
        ParticleEngine.spawn(player.getLocation().add(0,1,0),
                Particle.ELECTRIC_SPARK, 60, 1.5, 1.0, 1.5, 0.2);

        // The player's location is the search centre and RADIUS the range, so the caster at the
        // centre reaches enemies up to 12 blocks away. The player is also passed as the third
        // argument.
        List<LivingEntity> targets = MathUtil.getNearbyEnemies(
                player.getLocation(), RADIUS, player);

        for (LivingEntity e : targets) {
            // Strike lightning (visual only)
            e.getWorld().strikeLightningEffect(e.getLocation());
        }
    }
}

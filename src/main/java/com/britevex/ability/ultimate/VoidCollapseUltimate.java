/*
 * Runs the Void Collapse ultimate. It fixes a centre at the caster's feet and shows portal and
 * dragon-breath particles there. It then finds enemies within RADIUS and, for each one in turn,
 * teleports it onto the centre, deals DAMAGE as the caster and calls MathUtil.knockback from that
 * centre.
 */
package com.britevex.ability.ultimate;

import com.britevex.BriteVex;
import com.britevex.api.ability.IUltimateHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/** Void Collapse – collapses space around the player, pulling enemies into void and damaging them. */
public class VoidCollapseUltimate implements IUltimateHandler {

    private final BriteVex plugin;
    private static final double RADIUS    = 10.0;
    private static final double DAMAGE    = 20.0;
    private static final double KNOCKBACK_FORCE = 2.0;

    public VoidCollapseUltimate(BriteVex plugin) { this.plugin = plugin; }

    @Override
    public void execute(Player player, WeaponData weapon) {
        // The centre is captured once, and every later use clones it again, because add(), setYaw
        // and setPitch change a Location in place.
        Location center = player.getLocation().clone();

        // Void visual collapsing wave
        ParticleEngine.spawn(center.clone().add(0,1,0),
                Particle.PORTAL, 60, 1.0, 1.0, 1.0, 0.5);
        ParticleEngine.spawn(center.clone().add(0,1,0),
                Particle.DRAGON_BREATH, 40, 1.0, 1.0, 1.0, 0.1);

        List<LivingEntity> targets = MathUtil.getNearbyEnemies(center, RADIUS, player);
        for (LivingEntity e : targets) {
            // Pull enemies toward player then damage
            Location dest = center.clone();
            // Each target's own yaw and pitch are copied onto the destination, so the teleport
            // moves the target without turning its view to the caster's facing.
            dest.setYaw(e.getLocation().getYaw());
            dest.setPitch(e.getLocation().getPitch());
            e.teleport(dest);

            // Passing the player as the source credits the 20 damage to the caster, and the damage
            // lands after the pull.
            e.damage(DAMAGE, player);
            MathUtil.knockback(e, center, KNOCKBACK_FORCE);
        }
    }
}

package com.britevex.ability.ultimate;

import com.britevex.BriteVex;
import com.britevex.api.ability.IUltimateHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Fires a piercing beam of holy light in a straight line from one block above
 * the player's feet in the look direction, up to 20 blocks. Enemies within 1 block of each
 * beam point take 25 damage; the beam stops (does not travel through) solid blocks.
 * An elder guardian death sound accompanies the ultimate.
 */
public class ExcaliburLightUltimate implements IUltimateHandler {

    /** Maximum travel distance of the beam in blocks. */
    private static final double BEAM_LENGTH = 20.0;
    /** Radius around each beam sample point that counts as a hit. */
    private static final double HIT_RADIUS  = 1.0;
    /** Damage dealt to each enemy struck. */
    private static final double DAMAGE      = 25.0;

    private final BriteVex plugin;

    public ExcaliburLightUltimate(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        SoundEngine.play(player.getLocation(), Sound.ENTITY_ELDER_GUARDIAN_DEATH, 1.0f, 1.2f);

        Vector direction = player.getLocation().getDirection().normalize();
        Location origin  = player.getLocation().clone().add(0, 1, 0);

        // An enemy within range of several consecutive sample points would otherwise be hit at
        // each of them.
        Set<LivingEntity> hit = new HashSet<>();

        // Sampling starts at step 1, so the spot at the origin is never checked. The loop samples
        // up to 20 points, 1 block apart.
        for (int step = 1; step <= (int) BEAM_LENGTH; step++) {
            // The direction is unit length, so a step of n puts the point n blocks from the
            // origin.
            Location point = origin.clone().add(direction.clone().multiply(step));

            // Beam is blocked by solid blocks - stop rendering past any obstacle.
            if (point.getBlock().getType().isSolid()) break;

            // Render a shining end-rod visual beam.
            ParticleEngine.spawn(point, Particle.END_ROD, 3, 0.1, 0.1, 0.1, 0.0);

            // Check for enemies at this beam sample point.
            List<LivingEntity> enemies = MathUtil.getNearbyEnemies(point, HIT_RADIUS, player);
            for (LivingEntity enemy : enemies) {
                // Each enemy is damaged at most once, at the first beam point that reaches them.
                if (hit.add(enemy)) {
                    // The damage is credited to the caster.
                    enemy.damage(DAMAGE, player);
                }
            }
        }
    }
}

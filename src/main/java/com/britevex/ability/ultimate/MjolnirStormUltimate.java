package com.britevex.ability.ultimate;

import com.britevex.BriteVex;
import com.britevex.api.ability.IUltimateHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Strikes 10 lightning bolts at random positions within a 15-block radius of
 * the player over 3 seconds (one bolt every 6 ticks). Each bolt deals 18 damage
 * in a 2-block blast radius.
 */
public class MjolnirStormUltimate implements IUltimateHandler {

    /** Total number of lightning bolts to strike. */
    private static final int    STRIKE_COUNT   = 10;
    /** Maximum scatter radius from the player in blocks. */
    private static final double SCATTER_RADIUS = 15.0;
    /** Damage per lightning impact on nearby enemies. */
    private static final double DAMAGE         = 18.0;
    /** Blast radius per bolt in blocks. */
    private static final double BLAST_RADIUS   = 2.0;
    /** Ticks over which the bolts are spread evenly. */
    private static final int    TOTAL_TICKS    = 60;

    private final BriteVex plugin;

    public MjolnirStormUltimate(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        final Location center = player.getLocation().clone();

        // One bolt fires every 6 ticks for 10 bolts total.
        final int interval = TOTAL_TICKS / STRIKE_COUNT;
        new BukkitRunnable() {
            int count = 0;
            @Override
            public void run() {
                // Bolts fire at ticks 0, 6, ..., 54. Going offline stops any remaining bolts.
                if (count >= STRIKE_COUNT || !player.isOnline()) { cancel(); return; }
                count++;
                ThreadLocalRandom rng = ThreadLocalRandom.current();
                // The offsets come from a square of side 30 blocks centered on the cast position,
                // not a circle.
                double ox = (rng.nextDouble() * 2.0 - 1.0) * SCATTER_RADIUS;
                double oz = (rng.nextDouble() * 2.0 - 1.0) * SCATTER_RADIUS;
                Location strikeLoc = center.clone().add(ox, 0, oz);
                // The lightning effect is visual only. All damage comes from the loop below.
                strikeLoc.getWorld().strikeLightningEffect(strikeLoc);
                SoundEngine.play(strikeLoc, Sound.ENTITY_LIGHTNING_BOLT_IMPACT, 1.2f, 1.0f);
                List<LivingEntity> enemies = MathUtil.getNearbyEnemies(strikeLoc, BLAST_RADIUS, player);
                // An enemy near several bolts is damaged once per bolt.
                for (LivingEntity enemy : enemies) enemy.damage(DAMAGE, player);
            }
        }.runTaskTimer(plugin, 0L, interval);
    }
}

/*
 * Runs the Time Warp ultimate. It adds three potion effects to the caster, then shows a
 * soul-particle burst and a beacon sound at the caster. Nothing else is touched, so using it again
 * simply reapplies the same effects.
 */
package com.britevex.ability.ultimate;

import com.britevex.BriteVex;
import com.britevex.api.ability.IUltimateHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Time Warp – gives player bonus speed, haste, and strength for 10s. */
public class TimeWarpUltimate implements IUltimateHandler {

    private final BriteVex plugin;
    private static final int DURATION_TICKS = 200; // 10 seconds

    public TimeWarpUltimate(BriteVex plugin) { this.plugin = plugin; }

    @Override
    public void execute(Player player, WeaponData weapon) {
        // Bukkit potion amplifiers start at zero, so 2 gives Speed III and the 1s below give Haste
        // II and Strength II. Potion durations are in ticks.
        player.addPotionEffect(new PotionEffect(
                PotionEffectType.SPEED, DURATION_TICKS, 2));
        player.addPotionEffect(new PotionEffect(
                PotionEffectType.HASTE, DURATION_TICKS, 1));
        player.addPotionEffect(new PotionEffect(
                PotionEffectType.STRENGTH, DURATION_TICKS, 1));

        // getLocation returns a new Location, so add(0, 1, 0) lifts only this copy to about chest
        // height and does not move the player.
        ParticleEngine.spawn(
                player.getLocation().add(0, 1, 0),
                Particle.SCULK_SOUL, 30, 0.6, 0.8, 0.6, 0.1);
        SoundEngine.play(player.getLocation(),
                Sound.BLOCK_BEACON_ACTIVATE, 1.2f, 1.2f);
    }
}

package com.britevex.ability.active;

import com.britevex.BriteVex;
import com.britevex.api.ability.IActiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.AnimationEngine;
import com.britevex.engine.SoundEngine;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * DASH — Sends the player rapidly in their look direction with a flame trail.
 * Velocity is set forward with a minimum slight upward component.
 */
public class DashActive implements IActiveHandler {

    private static final double DASH_VELOCITY = 1.5;

    @SuppressWarnings("unused")
    private final BriteVex plugin;

    public DashActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        Vector direction = player.getEyeLocation().getDirection().normalize()
                .multiply(DASH_VELOCITY);
        // A floor of 0.1 on Y means looking down still lifts slightly instead of driving into the
        // ground. For example, looking straight down gives a 1.5 downward Y, which is replaced by
        // 0.1.
        direction.setY(Math.max(direction.getY(), 0.1));
        player.setVelocity(direction);

        SoundEngine.play(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.5f);

        // Flame trail along dash path
        AnimationEngine.dashTrail(
            player, Particle.FLAME, null, 1.0f, 10);
    }
}

package com.britevex.combo;

import com.britevex.BriteVex;
import com.britevex.api.combo.IComboHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Applies Wither II to all enemies within 6 blocks, then teleports player
 * behind the last hit target.
 */
public class VoidChainCombo implements IComboHandler {

    private static final int WITHER_DURATION_TICKS = 100; // 5 seconds

    private final BriteVex plugin;

    public VoidChainCombo(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon, LivingEntity lastTarget) {
        // Amplifier 1 is Wither II, lasting 100 ticks at 20 ticks per second.
        PotionEffect wither = new PotionEffect(PotionEffectType.WITHER, WITHER_DURATION_TICKS, 1, false, true, true);

        // Apply wither to all within 6 blocks
        List<LivingEntity> targets = MathUtil.getNearbyEnemies(player.getLocation(), 6.0, player);
        for (LivingEntity target : targets) {
            target.addPotionEffect(wither);
            ParticleEngine.spawn(target.getLocation().add(0, 1, 0),
                    Particle.PORTAL, 10, 0.3, 0.5, 0.3, 0.2);
        }

        // Teleport behind last target
        Location targetLoc = lastTarget.getLocation();
        // The offset is 1.5 blocks opposite the target's level facing, which puts the player behind
        // it whatever its pitch.
        Vector behind = targetLoc.getDirection().setY(0).normalize().multiply(-1.5);
        // The 0.1 lift keeps the teleport point just above the target's foot height.
        Location behindLoc = targetLoc.clone()
                .add(behind)
                .add(0, 0.1, 0);
        // Yaw and pitch are copied so the player ends up facing the same way as the target.
        behindLoc.setYaw(targetLoc.getYaw());
        behindLoc.setPitch(targetLoc.getPitch());

        // Teleport particles
        ParticleEngine.spawn(player.getLocation(), Particle.PORTAL, 15, 0.4, 0.8, 0.4, 0.3);
        // The teleport happens before damage, so the hit comes from the new position behind the
        // target.
        player.teleport(behindLoc);
        ParticleEngine.spawn(behindLoc, Particle.PORTAL, 15, 0.4, 0.8, 0.4, 0.3);

        // Deal damage at new position
        lastTarget.damage(weapon.damage() * 1.2, player);

        SoundEngine.play(behindLoc, Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 0.8f);
    }
}

package com.britevex.ability.ultimate;

import com.britevex.BriteVex;
import com.britevex.api.ability.IUltimateHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Restores the player to full health and grants 10 seconds of fire resistance.
 * A big fire explosion at the player's feet signals the rebirth.
 */
public class PhoenixRebirthUltimate implements IUltimateHandler {

    /** Fire resistance duration in ticks (10 seconds). */
    private static final int FIRE_RES_TICKS = 200;

    private final BriteVex plugin;

    public PhoenixRebirthUltimate(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        // Restore health to maximum using the scaled max health attribute.
        double maxHealth = player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        // Health is set, not healed, so the restore does not depend on how much health was
        // missing.
        player.setHealth(maxHealth);

        // Fire resistance: amplifier 0 = level I - prevents all fire and lava damage.
        player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, FIRE_RES_TICKS, 0));

        // Rebirth blaze: large explosion of fire particles at the player's location.
        ParticleEngine.explosion(player.getLocation(), Particle.FLAME, 8, 16);

        // Burst of fire particles rising from the ground to symbolise rebirth/resurrection.
        for (int i = 0; i < 5; i++) {
            // Five plumes are spaced 72 degrees apart on a circle 2 blocks wide in radius, 0.5
            // blocks above the feet.
            double angle = (Math.PI * 2 / 5) * i;
            double x     = 2.0 * Math.cos(angle);
            double z     = 2.0 * Math.sin(angle);
            ParticleEngine.spawn(player.getLocation().clone().add(x, 0.5, z),
                    Particle.FLAME, 20, 0.3, 0.5, 0.3, 0.05);
        }

        SoundEngine.play(player.getLocation(), Sound.ENTITY_BLAZE_AMBIENT, 1.5f, 0.6f);
    }
}

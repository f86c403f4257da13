/*
 * Gives the player Resistance and Absorption for DURATION_TICKS and plays an enchanting sound.
 */
package com.britevex.ability.active;

import com.britevex.BriteVex;
import com.britevex.api.ability.IActiveHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.SoundEngine;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * SHIELD — Grants Resistance II and Absorption I to the player for 3 seconds (60 ticks).
 */
public class ShieldActive implements IActiveHandler {

    private static final int DURATION_TICKS = 60;

    @SuppressWarnings("unused")
    private final BriteVex plugin;

    public ShieldActive(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon) {
        // Amplifier 1 is level II. Neither effect depends on the weapon data.
        player.addPotionEffect(new PotionEffect(
                PotionEffectType.RESISTANCE, DURATION_TICKS, 1));
        // Amplifier 0 is level I.
        player.addPotionEffect(new PotionEffect(
                PotionEffectType.ABSORPTION, DURATION_TICKS, 0));

        SoundEngine.play(player.getLocation(), Sound.BLOCK_ENCHANTMENT_TABLE_USE, 1.0f, 1.0f);
    }
}

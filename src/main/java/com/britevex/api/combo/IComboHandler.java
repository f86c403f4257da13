/*
 * Combo contract: unlike the ability handlers, execute also receives a target LivingEntity
 * alongside the player and weapon data.
 */
package com.britevex.api.combo;

import com.britevex.api.weapon.WeaponData;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public interface IComboHandler {
    /** Called when the combo triggers. */
    void execute(Player player, WeaponData weapon, LivingEntity target);
}

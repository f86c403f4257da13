/*
 * Contract for ultimates, implemented by the Thunderstorm, Time Warp and Void Collapse classes.
 */
package com.britevex.api.ability;

import com.britevex.api.weapon.WeaponData;

import org.bukkit.entity.Player;

public interface IUltimateHandler {
    void execute(Player player, WeaponData weapon);
}

/*
 * Contract for active abilities: execute receives the casting player and its weapon data.
 */
package com.britevex.api.ability;

import com.britevex.api.weapon.WeaponData;

import org.bukkit.entity.Player;

public interface IActiveHandler {
    void execute(Player player, WeaponData weapon);
}

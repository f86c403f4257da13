// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    boolean isOnline();
    boolean isSneaking();
    void setSneaking(boolean sneaking);
    void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch);
    boolean performCommand(String command);
}

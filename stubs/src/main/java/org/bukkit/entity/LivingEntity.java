// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.attribute.Attributable;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity, Attributable {
    double getHealth();
    /** Throws for a value below 0 or above the maximum health. */
    void setHealth(double health);
    void damage(double amount);
    void damage(double amount, Entity source);
    Location getEyeLocation();
    boolean addPotionEffect(PotionEffect effect);
    PotionEffect getPotionEffect(PotionEffectType type);
}

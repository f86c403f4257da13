/*
 * Drains life from every enemy within 5 blocks of the player: each takes 40% of the weapon damage,
 * and the player heals by the sum of those amounts, capped at max health. Healing and its
 * particles happen only when at least one target was found, while the sound always plays.
 */
package com.britevex.combo;

import com.britevex.BriteVex;
import com.britevex.api.combo.IComboHandler;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.ParticleEngine;
import com.britevex.engine.SoundEngine;
import com.britevex.util.MathUtil;

import java.util.List;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Drain life from all enemies within 5 blocks (heals self by the total stolen, up to max health).
 */
public class SoulChainCombo implements IComboHandler {

    private final BriteVex plugin;

    public SoulChainCombo(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(Player player, WeaponData weapon, LivingEntity lastTarget) {
        // The heal counts this fixed amount per target, not the health actually removed, so armour
        // or a nearly dead target does not shrink the heal.
        double stealPerTarget = weapon.damage() * 0.4;
        List<LivingEntity> targets = MathUtil.getNearbyEnemies(player.getLocation(), 5.0, player);
        double totalStolen = 0;

        for (LivingEntity target : targets) {
            target.damage(stealPerTarget, player);
            // Example: base 10 with three targets gives 4.0 each and a totalStolen of 12.0.
            totalStolen += stealPerTarget;
            ParticleEngine.spawn(target.getLocation().add(0, 1, 0),
                    Particle.SOUL_FIRE_FLAME, 8, 0.3, 0.4, 0.3, 0.05);
        }

        // An empty target list leaves totalStolen at 0, so no heal is attempted.
        if (totalStolen > 0) {
            AttributeInstance maxHpAttr = player.getAttribute(
                    Attribute.GENERIC_MAX_HEALTH);
            // Falls back to 20 when the player has no max-health attribute.
            double maxHp = maxHpAttr != null ? maxHpAttr.getValue() : 20;
            // The cap keeps health within the range setHealth accepts; 15 health plus 12.0 stolen
            // with a max of 20 gives 20, not 27.
            double newHp = Math.min(player.getHealth() + totalStolen, maxHp);
            player.setHealth(newHp);
            ParticleEngine.spawn(player.getLocation().add(0, 1, 0),
                    Particle.SOUL_FIRE_FLAME, 12, 0.5, 0.6, 0.5, 0.08);
        }

        SoundEngine.play(player.getLocation(), Sound.ENTITY_WITHER_SHOOT, 0.7f, 1.8f);
    }
}

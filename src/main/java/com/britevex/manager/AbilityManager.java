/*
 * Maps each ability type to one handler per trigger kind and forwards a call to the handler named
 * by the weapon's configured ability. Three EnumMaps hold the passive, active and ultimate
 * handlers; all are filled once in the constructor and the shown code never changes them
 * afterwards. Each handler instance is shared by every player and every weapon naming its type, so
 * per-player state cannot sit in a handler's plain fields without mixing players. A lookup that
 * finds no handler makes the trigger return without effect.
 */
package com.britevex.manager;

import com.britevex.BriteVex;
import com.britevex.ability.active.ArcanePulseActive;
import com.britevex.ability.active.BlinkActive;
import com.britevex.ability.active.ChainLightningActive;
import com.britevex.ability.active.DashActive;
import com.britevex.ability.active.FrostNovaActive;
import com.britevex.ability.active.GroundSlamActive;
import com.britevex.ability.active.MeteorShowerActive;
import com.britevex.ability.active.ShadowStrikeActive;
import com.britevex.ability.active.ShieldActive;
import com.britevex.ability.active.SoulBurstActive;
import com.britevex.ability.active.ThunderClapActive;
import com.britevex.ability.active.VenomSprayActive;
import com.britevex.ability.active.VoidStepActive;
import com.britevex.ability.active.WaveSlashActive;
import com.britevex.ability.active.WhirlwindActive;
import com.britevex.ability.passive.ArmorShredPassive;
import com.britevex.ability.passive.BloodRagePassive;
import com.britevex.ability.passive.BurnPassive;
import com.britevex.ability.passive.FreezePassive;
import com.britevex.ability.passive.LifestealPassive;
import com.britevex.ability.passive.ManaRegenPassive;
import com.britevex.ability.passive.PhantomStepPassive;
import com.britevex.ability.passive.PoisonPassive;
import com.britevex.ability.passive.SoulDrainPassive;
import com.britevex.ability.passive.SoulShieldPassive;
import com.britevex.ability.passive.SpeedBoostPassive;
import com.britevex.ability.passive.ThornsPassive;
import com.britevex.ability.passive.ThunderPassive;
import com.britevex.ability.passive.VampiricPassive;
import com.britevex.ability.passive.VoidPassive;
import com.britevex.ability.passive.WitherOnHitPassive;
import com.britevex.ability.ultimate.BlackHoleUltimate;
import com.britevex.ability.ultimate.BlizzardUltimate;
import com.britevex.ability.ultimate.DragonFuryUltimate;
import com.britevex.ability.ultimate.EarthquakeUltimate;
import com.britevex.ability.ultimate.ExcaliburLightUltimate;
import com.britevex.ability.ultimate.InfernoUltimate;
import com.britevex.ability.ultimate.MeteorStrikeUltimate;
import com.britevex.ability.ultimate.MjolnirStormUltimate;
import com.britevex.ability.ultimate.PhoenixRebirthUltimate;
import com.britevex.ability.ultimate.RagnarokBlastUltimate;
import com.britevex.ability.ultimate.SoulHarvestUltimate;
import com.britevex.ability.ultimate.ThunderstormUltimate;
import com.britevex.ability.ultimate.TimeWarpUltimate;
import com.britevex.ability.ultimate.VoidCollapseUltimate;
import com.britevex.ability.ultimate.VoidWalkerRiftUltimate;
import com.britevex.api.ability.AbilityType;
import com.britevex.api.ability.IActiveHandler;
import com.britevex.api.ability.IPassiveHandler;
import com.britevex.api.ability.IUltimateHandler;
import com.britevex.api.weapon.WeaponData;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Dispatches passive/active/ultimate ability triggers to the correct handler.
 */
public class AbilityManager {

    /**
     * Passive handlers, looked up from the weapon's passiveAbility on each melee hit; the EnumMap
     * holds at most one handler per AbilityType.
     */
    private final Map<AbilityType, IPassiveHandler> passiveHandlers = new EnumMap<>(AbilityType.class);
    /**
     * Active handlers, looked up from the weapon's activeAbility on a plain right-click.
     */
    private final Map<AbilityType, IActiveHandler> activeHandlers = new EnumMap<>(AbilityType.class);
    /**
     * Ultimate handlers, looked up from the weapon's ultimateAbility.
     */
    private final Map<AbilityType, IUltimateHandler> ultimateHandlers = new EnumMap<>(AbilityType.class);

    /**
     * Registration runs inside the constructor, so all three maps are complete before any trigger
     * method can be called on this instance.
     */
    public AbilityManager(BriteVex plugin) {
        registerAll(plugin);
    }

    /**
     * Sixteen passive, fifteen active and fifteen ultimate types get handlers here. Because all
     * three maps share the AbilityType key, a weapon whose passive slot names an active-only type
     * such as DASH finds no passive handler and its hits trigger nothing. Putting the same type
     * twice into one map keeps only the later handler.
     */
    private void registerAll(BriteVex plugin) {
        // Passives
        passiveHandlers.put(AbilityType.LIFESTEAL,       new LifestealPassive());
        // Passive handlers are built without the plugin instance, except MANA_REGEN below, which
        // is the only passive given it.
        passiveHandlers.put(AbilityType.POISON_ON_HIT,   new PoisonPassive());
        passiveHandlers.put(AbilityType.BURN_ON_HIT,     new BurnPassive());
        passiveHandlers.put(AbilityType.FREEZE_ON_HIT,   new FreezePassive());
        passiveHandlers.put(AbilityType.THUNDER_ON_HIT,  new ThunderPassive());
        passiveHandlers.put(AbilityType.VOID_ON_HIT,     new VoidPassive());
        passiveHandlers.put(AbilityType.SOUL_DRAIN,      new SoulDrainPassive());
        passiveHandlers.put(AbilityType.VAMPIRIC,        new VampiricPassive());
        passiveHandlers.put(AbilityType.THORNS,          new ThornsPassive());
        passiveHandlers.put(AbilityType.SPEED_BOOST,     new SpeedBoostPassive());
        passiveHandlers.put(AbilityType.ARMOR_SHRED,     new ArmorShredPassive());
        passiveHandlers.put(AbilityType.BLOOD_RAGE,      new BloodRagePassive());
        passiveHandlers.put(AbilityType.PHANTOM_STEP,    new PhantomStepPassive());
        // The only passive handler constructed with the plugin instance.
        passiveHandlers.put(AbilityType.MANA_REGEN,      new ManaRegenPassive(plugin));
        passiveHandlers.put(AbilityType.SOUL_SHIELD,     new SoulShieldPassive());
        passiveHandlers.put(AbilityType.WITHER_ON_HIT,   new WitherOnHitPassive());

        // Actives
        activeHandlers.put(AbilityType.DASH,             new DashActive(plugin));
        // Every active handler receives the plugin instance, as does every ultimate handler below.
        activeHandlers.put(AbilityType.BLINK,            new BlinkActive(plugin));
        activeHandlers.put(AbilityType.SHIELD,           new ShieldActive(plugin));
        activeHandlers.put(AbilityType.WAVE_SLASH,       new WaveSlashActive(plugin));
        activeHandlers.put(AbilityType.WHIRLWIND,        new WhirlwindActive(plugin));
        activeHandlers.put(AbilityType.GROUND_SLAM,      new GroundSlamActive(plugin));
        activeHandlers.put(AbilityType.SHADOW_STRIKE,    new ShadowStrikeActive(plugin));
        activeHandlers.put(AbilityType.FROST_NOVA,       new FrostNovaActive(plugin));
        activeHandlers.put(AbilityType.CHAIN_LIGHTNING,  new ChainLightningActive(plugin));
        activeHandlers.put(AbilityType.METEOR_SHOWER,    new MeteorShowerActive(plugin));
        activeHandlers.put(AbilityType.VENOM_SPRAY,      new VenomSprayActive(plugin));
        activeHandlers.put(AbilityType.SOUL_BURST,       new SoulBurstActive(plugin));
        activeHandlers.put(AbilityType.ARCANE_PULSE,     new ArcanePulseActive(plugin));
        activeHandlers.put(AbilityType.VOID_STEP,        new VoidStepActive(plugin));
        activeHandlers.put(AbilityType.THUNDER_CLAP,     new ThunderClapActive(plugin));

        // Ultimates
        ultimateHandlers.put(AbilityType.METEOR_STRIKE,      new MeteorStrikeUltimate(plugin));
        ultimateHandlers.put(AbilityType.DRAGON_FURY,        new DragonFuryUltimate(plugin));
        ultimateHandlers.put(AbilityType.INFERNO,            new InfernoUltimate(plugin));
        ultimateHandlers.put(AbilityType.BLIZZARD,           new BlizzardUltimate(plugin));
        ultimateHandlers.put(AbilityType.THUNDERSTORM,       new ThunderstormUltimate(plugin));
        ultimateHandlers.put(AbilityType.EARTHQUAKE,         new EarthquakeUltimate(plugin));
        ultimateHandlers.put(AbilityType.BLACK_HOLE,         new BlackHoleUltimate(plugin));
        ultimateHandlers.put(AbilityType.VOID_COLLAPSE,      new VoidCollapseUltimate(plugin));
        ultimateHandlers.put(AbilityType.PHOENIX_REBIRTH,    new PhoenixRebirthUltimate(plugin));
        ultimateHandlers.put(AbilityType.TIME_WARP,          new TimeWarpUltimate(plugin));
        ultimateHandlers.put(AbilityType.RAGNAROK_BLAST,     new RagnarokBlastUltimate(plugin));
        ultimateHandlers.put(AbilityType.VOID_WALKER_RIFT,   new VoidWalkerRiftUltimate(plugin));
        ultimateHandlers.put(AbilityType.EXCALIBUR_LIGHT,    new ExcaliburLightUltimate(plugin));
        ultimateHandlers.put(AbilityType.MJOLNIR_STORM,      new MjolnirStormUltimate(plugin));
        ultimateHandlers.put(AbilityType.SOUL_HARVEST_ULTIMATE, new SoulHarvestUltimate(plugin));
    }

    /**
     * Passes the live damage event so the handler can read or change it while the hit is still
     * being processed; EnumMap.get returns null for a null or unregistered type, and the hit then
     * goes on with no passive effect.
     */
    public void triggerPassive(Player player, WeaponData weapon, LivingEntity target, EntityDamageByEntityEvent event) {
        IPassiveHandler handler = passiveHandlers.get(weapon.passiveAbility());
        if (handler != null) handler.onHit(player, weapon, target, event);
    }

    /**
     * The weapon listener calls this only after the cooldown and mana checks pass and sets the
     * cooldown afterwards; with no handler registered for the type, the call returns without
     * effect.
     */
    public void triggerActive(Player player, WeaponData weapon) {
        IActiveHandler handler = activeHandlers.get(weapon.activeAbility());
        if (handler != null) handler.execute(player, weapon);
    }

    /**
     * Checks neither cooldown nor mana; the caller must handle both before calling.
     */
    public void triggerUltimate(Player player, WeaponData weapon) {
        IUltimateHandler handler = ultimateHandlers.get(weapon.ultimateAbility());
        if (handler != null) handler.execute(player, weapon);
    }
}

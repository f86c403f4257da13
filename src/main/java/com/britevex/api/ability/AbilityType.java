package com.britevex.api.ability;

/**
 * Every ability that can be used by a weapon.
 * Ultimates are high-tier; passives are passive triggers.
 */
public enum AbilityType {

    // ── Passive Abilities ──────────────────────────────
    LIFESTEAL,
    /**
     * Ultimate handlers are built for names in the ultimate group below, such as THUNDERSTORM,
     * TIME_WARP, VOID_COLLAPSE and VOID_WALKER_RIFT.
     */
    POISON_ON_HIT,
    BURN_ON_HIT,
    FREEZE_ON_HIT,
    THUNDER_ON_HIT,
    VOID_ON_HIT,
    SOUL_DRAIN,
    VAMPIRIC,
    THORNS,
    SPEED_BOOST,
    ARMOR_SHRED,
    BLOOD_RAGE,
    PHANTOM_STEP,
    MANA_REGEN,
    SOUL_SHIELD,
    WITHER_ON_HIT,

    // ── Active Abilities ───────────────────────────────
    DASH,
    BLINK,
    SHIELD,
    WAVE_SLASH,
    WHIRLWIND,
    GROUND_SLAM,
    SHADOW_STRIKE,
    FROST_NOVA,
    CHAIN_LIGHTNING,
    METEOR_SHOWER,
    VENOM_SPRAY,
    SOUL_BURST,
    ARCANE_PULSE,
    VOID_STEP,
    THUNDER_CLAP,

    // ── Ultimate Abilities ─────────────────────────────
    METEOR_STRIKE,
    DRAGON_FURY,
    INFERNO,
    BLIZZARD,
    THUNDERSTORM,
    EARTHQUAKE,
    BLACK_HOLE,
    VOID_COLLAPSE,
    PHOENIX_REBIRTH,
    TIME_WARP,
    RAGNAROK_BLAST,
    VOID_WALKER_RIFT,
    EXCALIBUR_LIGHT,
    MJOLNIR_STORM,
    SOUL_HARVEST_ULTIMATE,

    /**
     * NONE marks an unused ability slot on a weapon.
     */
    NONE
}

/*
 * Plays sounds in the PLAYERS category, either at a world location for everyone nearby or only to
 * one player. Randomized pitch, layered and sequenced playback all go through play, and the
 * presets build on these helpers. Sequences and the pitch ramp run as scheduler tasks; the ramp
 * returns its task so the caller can stop it early.
 */
package com.britevex.engine;

import com.britevex.BriteVex;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * SoundEngine — layered, dynamic sound effects.
 * Supports multi-layer sounds, timed sequences, random pitch variation
 * and pitch ramping for weapon/ability effects.
 */
public final class SoundEngine {

    private SoundEngine() {}

    /**
     * One shared generator supplies all pitch variation.
     */
    private static final Random RANDOM = new Random();

    // -----------------------------------------------------------------------
    // ── Simple sound ──────────────────────────────────────────────────────
    // -----------------------------------------------------------------------

    public static void play(Location loc, Sound sound, float volume, float pitch) {
        // A location without a world plays nothing instead of failing.
        if (loc.getWorld() == null) return;
        loc.getWorld().playSound(loc, sound, SoundCategory.PLAYERS, volume, pitch);
    }

    public static void playToPlayer(Player player, Sound sound, float volume, float pitch) {
        player.playSound(player.getLocation(), sound, SoundCategory.PLAYERS, volume, pitch);
    }

    public static void playRandomPitch(Location loc, Sound sound, float volume, float basePitch, float variance) {
        // The offset is uniform in [-variance, variance): base 1.0 with variance 0.2 gives 0.8 to
        // 1.2, and the result is clamped to 0.5 through 2.0, so base 1.9 with variance 0.3 never
        // exceeds 2.0.
        float pitch = basePitch + (RANDOM.nextFloat() * variance * 2 - variance);
        play(loc, sound, volume, Math.max(0.5f, Math.min(2.0f, pitch)));
    }

    // -----------------------------------------------------------------------
    // ── Layered sounds ────────────────────────────────────────────────────
    // -----------------------------------------------------------------------

    public record SoundLayer(Sound sound, float volume, float pitch) {}

    /**
     * Every layer plays in the same tick, in list order.
     */
    public static void playLayered(Location loc, List<SoundLayer> layers) {
        for (SoundLayer layer : layers) {
            play(loc, layer.sound(), layer.volume(), layer.pitch());
        }
    }

    // -----------------------------------------------------------------------
    // ── Sequence ──────────────────────────────────────────────────────────
    // -----------------------------------------------------------------------

    public static void playSequence(Location loc, List<SoundLayer> sequence, long delayBetweenTicks) {
        // The first entry plays immediately and each later one follows after delayBetweenTicks; an
        // empty list cancels on the first run.
        new BukkitRunnable() {
            int index = 0;
            @Override
            public void run() {
                if (index >= sequence.size()) { cancel(); return; }
                SoundLayer layer = sequence.get(index);
                play(loc, layer.sound(), layer.volume(), layer.pitch());
                index++;
            }
        }.runTaskTimer(BriteVex.getInstance(), 0L, delayBetweenTicks);
    }

    // -----------------------------------------------------------------------
    // ── Preset sound sets by action ───────────────────────────────────────
    // -----------------------------------------------------------------------

    /** UI click sounds. */
    public static void playClick(Player player) {
        // Heard only by this player, at half volume.
        playToPlayer(player, Sound.UI_BUTTON_CLICK, 0.5f, 1.0f);
    }

    public static void playImpact(Location loc) {
        play(loc, Sound.ENTITY_PLAYER_ATTACK_CRIT, 1f, 1.2f);
    }

    public static void playAbilityCast(Location loc) {
        playLayered(loc, List.of(
                new SoundLayer(Sound.ENTITY_EVOKER_PREPARE_ATTACK, 1.0f, 1.5f),
                new SoundLayer(Sound.BLOCK_ENCHANTMENT_TABLE_USE, 0.8f, 1.3f)
        ));
    }

    /**
     * Pitch rises linearly, and tick advances by 2 to match the two-tick period. With pitch 0.5 to
     * 2.0 over 20 ticks, sounds play at ticks 0, 2 and so on up to 18, ten in all, and the last
     * one uses 1.85, so endPitch itself is never played.
     */
    public static BukkitRunnable playUltimateCharge(Player player, Sound sound, float volume,
                                                     float startPitch, float endPitch, int durationTicks) {
        BukkitRunnable runnable = new BukkitRunnable() {
            int tick = 0;
            @Override
            public void run() {
                if (tick >= durationTicks) { cancel(); return; }
                float pitch = startPitch + (endPitch - startPitch) * ((float) tick / durationTicks);
                playToPlayer(player, sound, volume, pitch);
                tick += 2;
            }
        };
        runnable.runTaskTimer(BriteVex.getInstance(), 0L, 2L);
        return runnable;
    }
}

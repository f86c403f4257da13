/*
 * Drives combat through simulated hits, right-clicks, ticks, deaths and quits, and checks health,
 * velocity, potion effects, mana, combo counts and recorded particle or sound counts. The first
 * tests follow single flows: level damage, combo timing, cooldowns and mana refusals, ultimate
 * charging, mana regeneration, and cleanup on death and quit. The factory at the end builds one
 * dynamic test per AbilityType and ComboType constant other than NONE, after asserting that the
 * case maps cover exactly those names. Each case runs in its own arena 1000 blocks from the
 * previous one, after 100 ticks that let earlier tasks finish.
 */
package com.britevex;

import com.britevex.api.ability.AbilityType;
import com.britevex.api.combo.ComboType;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestFactory;
import org.junit.jupiter.api.function.Executable;

import standin.StandinEntity;
import standin.StandinPlayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CombatTest extends StandinTest {

    /**
     * Tolerance for damage and velocity built from products such as 11 * 1.25, where exact double
     * equality could fail.
     */
    private static final double EPS = 1e-9;

    private int mana(StandinPlayer player) {
        return plugin.getManaManager().getMana(player);
    }

    private int combo(StandinPlayer player) {
        return plugin.getComboManager().getComboCount(player.getUniqueId());
    }

    /**
     * Checks both that the effect exists and its amplifier, where 0 is level I; the effect name is
     * the failure message.
     */
    private static void assertEffect(LivingEntity entity, PotionEffectType type, int amplifier) {
        PotionEffect effect = entity.getPotionEffect(type);
        assertNotNull(effect, type.getName());
        assertEquals(amplifier, effect.getAmplifier(), type.getName());
    }

    @Test
    void aHitWithALevelTwoWeaponDealsItsLevelDamageAndAppliesItsPassive() {
        StandinPlayer steve = playerWith("Steve", "venom_fang");
        // The upgrade raises the held venom_fang from level 1 to 2 before the hit.
        steve.performCommand("mythic upgrade");
        StandinEntity zombie = mob(0.5, 64, 2.5);

        EntityDamageByEntityEvent hit = server.hit(steve, zombie);

        // 7 base damage + 2 per level above 1; venom_fang never crits.
        assertEquals(9.0, hit.getDamage(), EPS);
        // Health drops by the same 9, so nothing else lowers the hit between event and mob.
        assertEquals(MOB_HEALTH - 9.0, zombie.getHealth(), EPS);
        // Amplifier 1 for 60 ticks is venom_fang's poison on hit, which the factory's
        // POISON_ON_HIT case checks too.
        assertEffect(zombie, PotionEffectType.POISON, 1);
        assertEquals(60, zombie.getPotionEffect(PotionEffectType.POISON).getDuration());
        assertNoErrors();
    }

    @Test
    void aComboFiresOnTheRequiredHitAndRestartsAfterTheWindowOrOnAnotherWeapon() throws Exception {
        StandinPlayer steve = playerWith("Steve", "venom_fang");
        // frostbite goes into the next free slot, slot 1, which the later setHeldItemSlot(1)
        // switches to.
        steve.performCommand("mythic give Steve frostbite");
        StandinEntity target = mob(0.5, 64, 2.5);
        // The bystander stands about two blocks to the side, inside the 4-block range and out of
        // the way of the direct hits, so only the combo can hurt it.
        StandinEntity bystander = mob(2.5, 64, 0.5);

        // Spin Combo: 3 hits within 1.2 s deal 70 % of 7 to everything within 4 blocks.
        server.hit(steve, target);
        // After two hits the combo has not fired and the bystander is untouched.
        server.hit(steve, target);
        assertEquals(MOB_HEALTH, bystander.getHealth());
        server.hit(steve, target);
        assertTrue(shown(steve, "action bar: Spin Combo!"));
        // 70 % of 7 is 4.9.
        assertEquals(MOB_HEALTH - 4.9, bystander.getHealth(), EPS);

        // The fourth hit starts a new count; switching to frostbite and back each restart it, so
        // the count after the hit on slot 0 is 1.
        server.hit(steve, target);
        steve.getInventory().setHeldItemSlot(1);
        server.hit(steve, target);
        steve.getInventory().setHeldItemSlot(0);
        server.hit(steve, target);
        assertEquals(1, combo(steve));

        server.hit(steve, target);
        // The window is measured in wall-clock time, so the thread sleeps 1.3 s, past the 1.2 s
        // window, instead of ticking the server.
        Thread.sleep(1300);
        server.hit(steve, target);
        assertEquals(1, combo(steve));
        // Unchanged bystander health shows no second Spin Combo fired in either sequence.
        assertEquals(MOB_HEALTH - 4.9, bystander.getHealth(), EPS);
        assertNoErrors();
    }

    @Test
    void rightClickInTheAirCastsTheActiveThenRefusesOnCooldownOrWithoutMana() {
        StandinPlayer steve = playerWith("Steve", "flame_blade");
        // flame_blade sits in slot 0, phoenix_talon goes to slot 1 and void_edge to slot 2.
        steve.performCommand("mythic give Steve phoenix_talon");
        steve.performCommand("mythic give Steve void_edge");

        // Dash: 20 mana, 8 s cooldown.
        PlayerInteractEvent use = server.use(steve);
        // The use event is cancelled so the item's own right-click does not also happen; mana goes
        // from 100 to 80 and the dash's 1.5 lands entirely on z.
        assertTrue(use.isCancelled());
        assertEquals(80, mana(steve));
        assertEquals(1.5, steve.getVelocity().getZ(), EPS);

        // Velocity is zeroed so that an unchanged zero proves the second cast did nothing.
        steve.setVelocity(new Vector(0, 0, 0));
        server.use(steve);
        assertTrue(shown(steve, "action bar: Ability on cooldown!"));
        assertEquals(80, mana(steve));
        assertEquals(0, steve.getVelocity().getZ());

        steve.getInventory().setHeldItemSlot(1);
        server.use(steve);
        // phoenix_talon's active costs 45, taking mana from 80 to 35.
        assertEquals(35, mana(steve));
        steve.getInventory().setHeldItemSlot(2);
        Location before = steve.getLocation();
        // void_edge needs 40 with only 35 left, so the cast is refused: no mana is spent and the
        // player does not move.
        server.use(steve);
        assertTrue(shown(steve, "chat: Not enough mana! (need 40)"));
        assertEquals(35, mana(steve));
        assertEquals(before.getZ(), steve.getLocation().getZ());
        assertNoErrors();
    }

    @Test
    void sneakRightClickChargesTheUltimateForSixtyTicksBehindABossBar() {
        StandinPlayer steve = playerWith("Steve", "venom_fang");
        // Sneaking turns the right-click into the ultimate.
        steve.setSneaking(true);

        server.use(steve);
        // The ultimate costs 50, taken at the start of charging.
        assertEquals(50, mana(steve));
        assertTrue(shown(steve, "boss bar shown: Charging: Venom Fang"));
        // After 60 ticks the charge is still running: no speed yet and the boss bar still shown.
        server.tick(60);
        assertNull(steve.getPotionEffect(PotionEffectType.SPEED));
        assertEquals(1, steve.bossBars().size());

        // The 61st tick fires venom_fang's TIME_WARP, giving Speed III, and removes the bar.
        server.tick(1);
        assertEffect(steve, PotionEffectType.SPEED, 2);
        assertTrue(steve.bossBars().isEmpty());
        assertTrue(shown(steve, "boss bar hidden: Charging: Venom Fang"));

        server.use(steve);
        // The refusal arrives in chat, unlike the active's action-bar message.
        assertTrue(shown(steve, "chat: Ultimate on cooldown!"));
        assertNoErrors();
    }

    @Test
    void voidStepLookingIntoTheGroundLeavesThePlayerWhereItIs() {
        StandinPlayer steve = playerWith("Steve", "void_edge");
        // Pitch 30 looks down into the ground; the cast still costs 40 of 100 while the position
        // stays put.
        steve.teleport(new Location(server.world(), 0.5, 64, 0.5, 0, 30));

        server.use(steve);
        assertEquals(60, mana(steve));
        assertEquals(64, steve.getLocation().getY());
        assertEquals(0.5, steve.getLocation().getZ());
        assertNoErrors();
    }

    @Test
    void manaRegeneratesEveryFortyTicks() {
        StandinPlayer steve = playerWith("Steve", "flame_blade");
        // The dash takes 100 to 80; the next 39 ticks add nothing and the 40th adds 5.
        server.use(steve);
        server.tick(39);
        assertEquals(80, mana(steve));
        server.tick(1);
        assertEquals(85, mana(steve));
        // The last message shown to the player ends with the new mana out of the maximum.
        assertTrue(steve.shown().get(steve.shown().size() - 1).endsWith(" 85/100"));
    }

    @Test
    void deathClearsCooldownsCombosAndAnimationsAndQuitAlsoDropsManaAndTheMenu() {
        StandinPlayer steve = playerWith("Steve", "flame_blade");
        UUID id = steve.getUniqueId();
        StandinEntity zombie = mob(0.5, 64, 2.5);
        server.use(steve);
        server.hit(steve, zombie);
        // The cast and hit leave pending tasks; the count is taken so the death's effect on them
        // can be measured.
        int tasks = server.getScheduler().getPendingTasks().size();

        server.die(steve);
        // Death resets the combo but keeps the spent mana at 80, and cancels exactly one pending
        // task.
        assertEquals(0, combo(steve));
        assertEquals(80, mana(steve));
        assertEquals(tasks - 1, server.getScheduler().getPendingTasks().size());
        server.use(steve);
        // A second dash goes through, 80 to 60, so death also cleared the cooldown.
        assertEquals(60, mana(steve));

        // The menu is opened and a combo started so that quitting has all of them to clear.
        steve.performCommand("mythic");
        server.hit(steve, zombie);
        server.quit(steve);
        // A mana of 100 after quitting shows the player's mana entry was dropped and starts fresh.
        assertEquals(100, mana(steve));
        assertEquals(0, combo(steve));
        assertFalse(plugin.getCooldownManager().isOnCooldown(id, "active_flame_blade"));
        assertFalse(plugin.getGuiManager().hasOpenGui(id));
        assertNoErrors();
    }

    // ── Every registered handler, cast through a shipped weapon that carries it ──

    private int arenas;

    /** A new op player with full mana, far from the others, facing +z and holding the weapon. */
    private StandinPlayer arena(String weaponId) {
        // Tasks left from earlier casts end first, so the effect counts are this cast's alone.
        server.tick(100);
        // The counter spaces arenas along x: P1 at 1000.5, P2 at 2000.5, so one case's mobs and
        // area effects cannot reach another's.
        int n = ++arenas;
        StandinPlayer player = playerWith("P" + n, weaponId);
        player.teleport(new Location(server.world(), n * 1000 + 0.5, 64, 0.5));
        // Effects recorded before the cast, such as those from player creation, are taken away so
        // effect() sees only this case's.
        server.world().takeEffects();
        return player;
    }

    /**
     * Offsets are from the player's feet; (0, 0, 2) puts the mob two blocks ahead along +z, the
     * way arena players face.
     */
    private StandinEntity mobAt(StandinPlayer player, double dx, double dy, double dz) {
        Location at = player.getLocation();
        return mob(at.getX() + dx, at.getY() + dy, at.getZ() + dz);
    }

    private static double loss(LivingEntity mob) {
        return MOB_HEALTH - mob.getHealth();
    }

    /**
     * Returns 0 when nothing with that name was recorded.
     */
    private int effect(String name) {
        return server.world().takeEffects().getOrDefault(name, 0);
    }

    /**
     * 61 ticks is one past the 60-tick charge, the first tick on which the ultimate has fired.
     */
    private void ultimate(StandinPlayer player) {
        player.setSneaking(true);
        server.use(player);
        server.tick(61);
    }

    /** Hits n times and hands back the last hit with the target's health just before it. */
    private double[] hits(StandinPlayer player, LivingEntity target, int n) {
        // The first n - 1 hits build the combo; health is read just before the last so its loss
        // can be compared with the event.
        for (int i = 1; i < n; i++) server.hit(player, target);
        double before = target.getHealth();
        EntityDamageByEntityEvent last = server.hit(player, target);
        // Index 0 is health lost on the last hit, index 1 the event's final damage; a combo that
        // deals damage outside the event makes index 0 larger, e.g. by 4 for THREE_HIT.
        return new double[] {before - target.getHealth(), last.getFinalDamage()};
    }

    /**
     * Builds a case that hits a mob two blocks ahead and checks one potion effect's amplifier and
     * duration on it.
     */
    private Executable onTarget(String weaponId, PotionEffectType type, int amplifier, int duration) {
        return () -> {
            StandinPlayer p = arena(weaponId);
            StandinEntity mob = mobAt(p, 0, 0, 2);
            server.hit(p, mob);
            assertEffect(mob, type, amplifier);
            assertEquals(duration, mob.getPotionEffect(type).getDuration());
        };
    }

    private Map<String, Executable> passives() {
        Map<String, Executable> cases = new LinkedHashMap<>();
        cases.put("LIFESTEAL", () -> {
            StandinPlayer p = arena("phoenix_talon");
            p.setHealth(10);
            EntityDamageByEntityEvent hit = server.hit(p, mobAt(p, 0, 0, 2));
            // From 10 health the player gains 10 % of the final damage.
            assertEquals(10 + hit.getFinalDamage() * 0.10, p.getHealth(), EPS);
        });
        cases.put("POISON_ON_HIT", onTarget("venom_fang", PotionEffectType.POISON, 1, 60));
        cases.put("BURN_ON_HIT", () -> {
            StandinPlayer p = arena("flame_blade");
            StandinEntity mob = mobAt(p, 0, 0, 2);
            server.hit(p, mob);
            // 80 fire ticks is four seconds of burning.
            assertEquals(80, mob.getFireTicks());
        });
        cases.put("FREEZE_ON_HIT", () -> {
            StandinPlayer p = arena("frostbite");
            StandinEntity mob = mobAt(p, 0, 0, 2);
            server.hit(p, mob);
            assertEffect(mob, PotionEffectType.SLOWNESS, 2);
            assertEffect(mob, PotionEffectType.MINING_FATIGUE, 0);
        });
        cases.put("THUNDER_ON_HIT", () -> {
            StandinPlayer p = arena("stormbreaker");
            server.hit(p, mobAt(p, 0, 0, 2));
            assertEquals(1, effect("LIGHTNING"));
        });
        cases.put("VOID_ON_HIT", onTarget("void_edge", PotionEffectType.WITHER, 0, 60));
        cases.put("SOUL_DRAIN", () -> {
            StandinPlayer p = arena("soul_reaper");
            // Mana drops to 50 first so the 10 gained on the hit, giving 60, is not lost at the
            // 100 cap.
            plugin.getManaManager().useMana(p, 50);
            server.hit(p, mobAt(p, 0, 0, 2));
            assertEquals(60, mana(p));
        });
        cases.put("VAMPIRIC", () -> {
            StandinPlayer p = arena("shadow_fang");
            StandinEntity mob = mobAt(p, 0, 0, 2);
            p.setHealth(10);
            EntityDamageByEntityEvent hit = server.hit(p, mob);
            // Heals 15 % of the final damage and weakens the target.
            assertEquals(10 + hit.getFinalDamage() * 0.15, p.getHealth(), EPS);
            assertEffect(mob, PotionEffectType.WEAKNESS, 0);
        });
        cases.put("THORNS", () -> {
            StandinPlayer p = arena("mjolnir");
            // With n = 1 the single hit is compared against itself, so the thorns part must
            // already be inside the event's damage.
            double[] hit = hits(p, mobAt(p, 0, 0, 2), 1);
            // 15 damage, maybe critical (x1.8), and 20 % of the 15 on top, all in the hit's own damage.
            assertEquals(hit[1], hit[0], EPS);
            assertTrue(Math.abs(hit[0] - 18) < EPS || Math.abs(hit[0] - 30) < EPS, "" + hit[0]);
        });
        cases.put("SPEED_BOOST", () -> {
            StandinPlayer p = arena("tidecaller");
            server.hit(p, mobAt(p, 0, 0, 2));
            assertEffect(p, PotionEffectType.SPEED, 0);
        });
        cases.put("ARMOR_SHRED", onTarget("earthshaker", PotionEffectType.WEAKNESS, 0, 80));
        cases.put("BLOOD_RAGE", () -> {
            StandinPlayer p = arena("bloodthirster");
            // 8 of 20 health is below half, which switches on the bonus.
            p.setHealth(8);
            double damage = server.hit(p, mobAt(p, 0, 0, 2)).getDamage();
            // 11 damage, maybe critical (x1.6), then +25 % below half health.
            assertTrue(Math.abs(damage - 11 * 1.25) < EPS || Math.abs(damage - 11 * 1.6 * 1.25) < EPS, "" + damage);
        });
        cases.put("PHANTOM_STEP", () -> {
            StandinPlayer p = arena("skypiercer");
            StandinEntity mob = mobAt(p, 0, 0, 2);
            // The invisibility is a chance per hit, so the case hits up to 200 times until it
            // appears, then checks its 20-tick duration.
            for (int i = 0; i < 200 && p.getPotionEffect(PotionEffectType.INVISIBILITY) == null; i++) server.hit(p, mob);
            assertEquals(20, p.getPotionEffect(PotionEffectType.INVISIBILITY).getDuration());
        });
        cases.put("MANA_REGEN", () -> {
            StandinPlayer p = arena("arcane_staff");
            plugin.getManaManager().useMana(p, 50);
            server.hit(p, mobAt(p, 0, 0, 2));
            // From 50, one hit restores 5.
            assertEquals(55, mana(p));
        });
        cases.put("SOUL_SHIELD", () -> {
            StandinPlayer p = arena("excalibur");
            StandinEntity mob = mobAt(p, 0, 0, 2);
            boolean halved = false;
            // Only a halved hit, critical or not, comes out below excalibur's 13 damage.
            for (int i = 0; i < 150 && !halved; i++) halved = server.hit(p, mob).getDamage() < 13;
            assertTrue(halved);
            // The halved hit also shows END_ROD particles.
            assertTrue(effect("END_ROD") > 0);
        });
        cases.put("WITHER_ON_HIT", onTarget("nightfall", PotionEffectType.WITHER, 1, 60));
        return cases;
    }

    private Map<String, Executable> actives() {
        Map<String, Executable> cases = new LinkedHashMap<>();
        cases.put("DASH", () -> {
            StandinPlayer p = arena("flame_blade");
            server.use(p);
            // The dash pushes 1.5 forward along z with a lift of 0.1.
            assertEquals(0.1, p.getVelocity().getY(), EPS);
            assertEquals(1.5, p.getVelocity().getZ(), EPS);
        });
        cases.put("BLINK", () -> {
            StandinPlayer p = arena("skypiercer");
            server.use(p);
            // Blink moves the player 5 blocks forward, from z 0.5 to 5.5.
            assertEquals(5.5, p.getLocation().getZ(), EPS);
        });
        cases.put("SHIELD", () -> {
            StandinPlayer p = arena("excalibur");
            server.use(p);
            assertEffect(p, PotionEffectType.RESISTANCE, 1);
            assertEffect(p, PotionEffectType.ABSORPTION, 0);
        });
        cases.put("WAVE_SLASH", () -> {
            StandinPlayer p = arena("tidecaller");
            StandinEntity mob = mobAt(p, 0, 0, 6);
            server.use(p);
            // Each arc point within 3 blocks of the mob deals 8.
            assertTrue(loss(mob) > 0 && loss(mob) % 8 == 0, "" + loss(mob));
        });
        cases.put("WHIRLWIND", () -> {
            StandinPlayer p = arena("bloodthirster");
            StandinEntity mob = mobAt(p, 0, 0, 2);
            server.use(p);
            // 60 % of 11 is 6.6, with the mob knocked 1.5 along z.
            assertEquals(11 * 0.6, loss(mob), EPS);
            assertEquals(1.5, mob.getVelocity().getZ(), EPS);
        });
        cases.put("GROUND_SLAM", () -> {
            StandinPlayer p = arena("earthshaker");
            StandinEntity mob = mobAt(p, 0, 0, 3);
            server.use(p);
            // Ground slam deals the full 11 at three blocks.
            assertEquals(11, loss(mob), EPS);
            assertEquals(1.5, mob.getVelocity().getZ(), EPS);
        });
        cases.put("SHADOW_STRIKE", () -> {
            StandinPlayer p = arena("shadow_fang");
            StandinEntity mob = mobAt(p, 0, 0, 5);
            // A target looking steeply up still has the player land behind it, not in the ground.
            Location at = mob.getLocation();
            at.setPitch(-80);
            mob.teleport(at);
            server.use(p);
            // The player ends 1.5 blocks behind the mob along z and still at y 64 despite the
            // mob's steep upward look.
            assertEquals(mob.getLocation().getZ() - 1.5, p.getLocation().getZ(), EPS);
            assertEquals(64, p.getLocation().getY(), EPS);
            // 150 % of 8 is 12.
            assertEquals(8 * 1.5, loss(mob), EPS);
        });
        cases.put("FROST_NOVA", () -> {
            StandinPlayer p = arena("frostbite");
            StandinEntity mob = mobAt(p, 0, 0, 3);
            server.use(p);
            assertEffect(mob, PotionEffectType.SLOWNESS, 2);
            assertEffect(mob, PotionEffectType.MINING_FATIGUE, 1);
        });
        cases.put("CHAIN_LIGHTNING", () -> {
            StandinPlayer p = arena("stormbreaker");
            StandinEntity first = mobAt(p, 0, 0, 2);
            StandinEntity second = mobAt(p, 0, 0, 4);
            server.use(p);
            // The two mobs take 10 and 7 between them, each struck by one of the two lightning
            // effects.
            assertEquals(10 + 7, loss(first) + loss(second), EPS);
            assertEquals(2, effect("LIGHTNING"));
        });
        cases.put("METEOR_SHOWER", () -> {
            StandinPlayer p = arena("phoenix_talon");
            server.use(p);
            // The meteors fall over time, so 40 ticks pass before counting.
            server.tick(40);
            // Five meteors, each an explosion of 5 + 10 flames.
            assertEquals(75, effect("FLAME"));
        });
        cases.put("VENOM_SPRAY", () -> {
            StandinPlayer p = arena("venom_fang");
            StandinEntity mob = mobAt(p, 0, 0, 3);
            server.use(p);
            assertEffect(mob, PotionEffectType.POISON, 1);
            // The poison lasts 100 ticks; ENTITY_EFFECT particles need a colour, which
            // ParticleEngine.spawn supplies.
            assertEquals(100, mob.getPotionEffect(PotionEffectType.POISON).getDuration());
            assertTrue(effect("ENTITY_EFFECT") > 0);
        });
        cases.put("SOUL_BURST", () -> {
            StandinPlayer p = arena("soul_reaper");
            StandinEntity mob = mobAt(p, 0, 0, 3);
            server.use(p);
            // 80 % of 12 is 9.6.
            assertEquals(12 * 0.8, loss(mob), EPS);
        });
        cases.put("ARCANE_PULSE", () -> {
            StandinPlayer p = arena("arcane_staff");
            StandinEntity mob = mobAt(p, 0, 0, 3);
            server.use(p);
            assertEquals(6, loss(mob), EPS);
            // Besides 6 damage, the pulse launches the caster upward at 0.8.
            assertEquals(0.8, p.getVelocity().getY(), EPS);
        });
        cases.put("VOID_STEP", () -> {
            StandinPlayer p = arena("void_edge");
            StandinEntity mob = mobAt(p, 0, 0, 8);
            server.use(p);
            // The player ends at z 8.5, the mob's own z, and the mob takes 10.
            assertEquals(8.5, p.getLocation().getZ(), EPS);
            assertEquals(10, loss(mob), EPS);
        });
        cases.put("THUNDER_CLAP", () -> {
            StandinPlayer p = arena("mjolnir");
            StandinEntity mob = mobAt(p, 0, 0, 3);
            server.use(p);
            assertEquals(1, effect("LIGHTNING"));
            // One lightning effect, and the mob three blocks ahead is knocked 1.5 along z.
            assertEquals(1.5, mob.getVelocity().getZ(), EPS);
        });
        return cases;
    }

    private Map<String, Executable> ultimates() {
        Map<String, Executable> cases = new LinkedHashMap<>();
        cases.put("METEOR_STRIKE", () -> {
            StandinPlayer p = arena("arcane_staff");
            ultimate(p);
            // The strikes come after the charge, so 60 more ticks pass before ten thunder sounds
            // are counted.
            server.tick(60);
            assertEquals(10, effect("ENTITY_LIGHTNING_BOLT_THUNDER"));
        });
        cases.put("DRAGON_FURY", () -> {
            StandinPlayer p = arena("tidecaller");
            // On the ground beside the middle beam, which runs a block above the feet.
            StandinEntity mob = mobAt(p, 0.5, 0, 5);
            ultimate(p);
            // Crossed by several beams, but damaged once.
            assertEquals(15, loss(mob), EPS);
        });
        cases.put("INFERNO", () -> {
            StandinPlayer p = arena("flame_blade");
            StandinEntity mob = mobAt(p, 0, 0, 5);
            ultimate(p);
            // At least 190 fire ticks, allowing for ticks already burned since ignition.
            assertTrue(mob.getFireTicks() >= 190, "" + mob.getFireTicks());
        });
        cases.put("BLIZZARD", () -> {
            StandinPlayer p = arena("frostbite");
            StandinEntity mob = mobAt(p, 0, 0, 5);
            ultimate(p);
            assertEffect(mob, PotionEffectType.SLOWNESS, 4);
            assertEffect(mob, PotionEffectType.BLINDNESS, 0);
        });
        cases.put("THUNDERSTORM", () -> {
            StandinPlayer p = arena("stormbreaker");
            StandinEntity mob = mobAt(p, 0, 0, 5);
            ultimate(p);
            assertEquals(1, effect("LIGHTNING"));
            // Right after firing there is one lightning effect and the mob is not hurt yet.
            assertEquals(0, loss(mob));
        });
        cases.put("EARTHQUAKE", () -> {
            StandinPlayer p = arena("earthshaker");
            StandinEntity mob = mobAt(p, 0, 0, 5);
            ultimate(p);
            assertEquals(12, loss(mob), EPS);
            // Earthquake deals 12 and throws the mob beyond five blocks from the player.
            assertTrue(mob.getLocation().getZ() > p.getLocation().getZ() + 5);
        });
        cases.put("BLACK_HOLE", () -> {
            StandinPlayer p = arena("nightfall");
            StandinEntity mob = mobAt(p, 0, 0, 6);
            ultimate(p);
            // Ten ticks later the mob is pulled inside six blocks with no damage yet; 31 ticks
            // after that it has taken 25.
            server.tick(10);
            assertTrue(mob.getLocation().distance(p.getLocation()) < 6);
            assertEquals(0, loss(mob));
            server.tick(31);
            assertEquals(25, loss(mob), EPS);
        });
        cases.put("VOID_COLLAPSE", () -> {
            StandinPlayer p = arena("shadow_fang");
            StandinEntity mob = mobAt(p, 0, 0, 5);
            ultimate(p);
            assertEquals(20, loss(mob), EPS);
            // The mob takes 20 and is pulled level with the player's z.
            assertEquals(p.getLocation().getZ(), mob.getLocation().getZ(), EPS);
        });
        cases.put("PHOENIX_REBIRTH", () -> {
            StandinPlayer p = arena("phoenix_talon");
            p.setHealth(5);
            ultimate(p);
            // From 5 health the player is restored to the full 20 and given fire resistance.
            assertEquals(20, p.getHealth());
            assertEffect(p, PotionEffectType.FIRE_RESISTANCE, 0);
        });
        cases.put("TIME_WARP", () -> {
            StandinPlayer p = arena("venom_fang");
            ultimate(p);
            assertEffect(p, PotionEffectType.SPEED, 2);
            assertEffect(p, PotionEffectType.HASTE, 1);
            assertEffect(p, PotionEffectType.STRENGTH, 1);
        });
        cases.put("RAGNAROK_BLAST", () -> {
            StandinPlayer p = arena("bloodthirster");
            StandinEntity mob = mobAt(p, 0, 0, 10);
            ultimate(p);
            // The mob ten blocks ahead takes 30 at once; the explosion sounds come over the next
            // 20 ticks.
            assertEquals(30, loss(mob), EPS);
            server.tick(20);
            // Five waves of six explosions.
            assertEquals(30, effect("ENTITY_GENERIC_EXPLODE"));
        });
        cases.put("VOID_WALKER_RIFT", () -> {
            StandinPlayer p = arena("void_edge");
            StandinEntity mob = mobAt(p, 0, 0, 15);
            ultimate(p);
            // The rift carries the player 15 blocks forward to z 15.5 and deals 15 to the mob
            // there.
            assertEquals(15.5, p.getLocation().getZ(), EPS);
            assertEquals(15, loss(mob), EPS);
        });
        cases.put("EXCALIBUR_LIGHT", () -> {
            StandinPlayer p = arena("excalibur");
            StandinEntity mob = mobAt(p, 0.5, 0, 10);
            ultimate(p);
            // The mob ten blocks ahead, half a block to the side, takes 25.
            assertEquals(25, loss(mob), EPS);
        });
        cases.put("MJOLNIR_STORM", () -> {
            StandinPlayer p = arena("mjolnir");
            ultimate(p);
            server.tick(60);
            // Like METEOR_STRIKE, the strikes need 60 more ticks, ten lightning effects in all.
            assertEquals(10, effect("LIGHTNING"));
        });
        cases.put("SOUL_HARVEST_ULTIMATE", () -> {
            StandinPlayer p = arena("soul_reaper");
            // z 3 is 2.5 blocks ahead of the player at z 0.5; with 4 health this zombie dies while
            // the other takes 20.
            StandinEntity weak = server.spawn("zombie", p.getLocation().getX(), 64, 3);
            weak.setHealth(4);
            StandinEntity strong = mobAt(p, 0, 0, 4);
            ultimate(p);
            assertTrue(weak.isDead());
            assertEquals(20, loss(strong), EPS);
        });
        return cases;
    }

    private Map<String, Executable> combos() {
        Map<String, Executable> cases = new LinkedHashMap<>();
        cases.put("THREE_HIT", () -> {
            StandinPlayer p = arena("flame_blade");
            StandinEntity mob = mobAt(p, 0, 0, 2);
            double[] last = hits(p, mob, 3);
            // The third hit adds 4 beyond the event's damage and knocks the mob 1.4 along z.
            assertEquals(last[1] + 4, last[0], EPS);
            assertEquals(1.4, mob.getVelocity().getZ(), EPS);
        });
        cases.put("DASH_COMBO", () -> {
            StandinPlayer p = arena("frostbite");
            StandinEntity mob = mobAt(p, 0, 0, 2);
            hits(p, mob, 2);
            // The second hit dashes the player 1.5 along z; five ticks later the mob takes 80 % of
            // 6, 4.8.
            assertEquals(1.5, p.getVelocity().getZ(), EPS);
            double before = mob.getHealth();
            server.tick(5);
            assertEquals(6 * 0.8, before - mob.getHealth(), EPS);
        });
        cases.put("AIR_COMBO", () -> {
            StandinPlayer p = arena("tidecaller");
            StandinEntity mob = mobAt(p, 0, 0, 2);
            double[] last = hits(p, mob, 4);
            // The fourth hit adds 4.5 and launches the mob 1.2 upward.
            assertEquals(last[1] + 4.5, last[0], EPS);
            assertEquals(1.2, mob.getVelocity().getY(), EPS);
        });
        cases.put("HEAVY_COMBO", () -> {
            StandinPlayer p = arena("stormbreaker");
            StandinEntity mob = mobAt(p, 0, 0, 2);
            double[] last = hits(p, mob, 2);
            // The second hit adds 20 and knocks the mob 3.5 along z.
            assertEquals(last[1] + 20, last[0], EPS);
            assertEquals(3.5, mob.getVelocity().getZ(), EPS);
        });
        cases.put("SPIN_COMBO", () -> {
            StandinPlayer p = arena("venom_fang");
            StandinEntity bystander = mobAt(p, 3, 0, 0);
            hits(p, mobAt(p, 0, 0, 2), 3);
            // The bystander three blocks to the side takes 70 % of 7, 4.9.
            assertEquals(7 * 0.7, loss(bystander), EPS);
        });
        cases.put("CHARGED_ATTACK", () -> {
            StandinPlayer p = arena("earthshaker");
            double[] last = hits(p, mobAt(p, 0, 0, 2), 1);
            // A single hit adds 33 beyond the event's damage.
            assertEquals(last[1] + 33, last[0], EPS);
        });
        cases.put("CRITICAL_COMBO", () -> {
            StandinPlayer p = arena("arcane_staff");
            double[] last = hits(p, mobAt(p, 0, 0, 2), 3);
            // 6 * 1.5 * 1.5 adds 13.5 on the third hit.
            assertEquals(last[1] + 6 * 1.5 * 1.5, last[0], EPS);
        });
        cases.put("VOID_CHAIN", () -> {
            StandinPlayer p = arena("void_edge");
            StandinEntity mob = mobAt(p, 0, 0, 2);
            // A target looking steeply down still has the player land level behind it.
            Location at = mob.getLocation();
            at.setPitch(80);
            mob.teleport(at);
            double[] last = hits(p, mob, 5);
            // The fifth hit adds 120 % of 14, 16.8, and the player lands 1.5 behind the mob at y
            // 64.1, level despite the mob looking down.
            assertEquals(last[1] + 14 * 1.2, last[0], EPS);
            assertEffect(mob, PotionEffectType.WITHER, 1);
            assertEquals(mob.getLocation().getZ() - 1.5, p.getLocation().getZ(), EPS);
            assertEquals(64.1, p.getLocation().getY(), EPS);
        });
        cases.put("SOUL_CHAIN", () -> {
            StandinPlayer p = arena("soul_reaper");
            StandinEntity bystander = mobAt(p, 3, 0, 0);
            p.setHealth(10);
            hits(p, mobAt(p, 0, 0, 2), 4);
            // The bystander takes 40 % of 12, 4.8.
            assertEquals(12 * 0.4, loss(bystander), EPS);
            // Healed by what both mobs in range lost.
            assertEquals(10 + 2 * 12 * 0.4, p.getHealth(), EPS);
        });
        return cases;
    }

    @TestFactory
    Stream<DynamicTest> everyRegisteredHandlerHasItsEffect() {
        Map<String, Executable> cases = new LinkedHashMap<>();
        // The LinkedHashMap keeps group order, so the cases run passives, actives, ultimates, then
        // combos.
        for (Map<String, Executable> group : List.of(passives(), actives(), ultimates(), combos())) cases.putAll(group);
        // Every enum constant name except NONE; a new constant without a case makes the next
        // assertion fail.
        Set<String> handlers = Stream.concat(Arrays.stream(AbilityType.values()), Arrays.stream(ComboType.values()))
                .map(Enum::name).filter(name -> !name.equals("NONE")).collect(Collectors.toSet());
        assertEquals(handlers, cases.keySet());
        // The error check runs as the last dynamic test, after every case, so an error logged by
        // any of them is caught.
        return Stream.concat(cases.entrySet().stream().map(c -> DynamicTest.dynamicTest(c.getKey(), c.getValue())),
                Stream.of(DynamicTest.dynamicTest("no errors logged", this::assertNoErrors)));
    }
}

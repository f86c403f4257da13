/*
 * Checks start-up and loading: that enabling writes the three data files, loads 16 weapons and the
 * four shipped recipes and binds /mythic to one handler, that stopping leaves no scheduled task,
 * that expired cooldowns are swept on a 1200-tick cycle counted from enable, and that bad entries
 * in weapons.yml and recipes.yml are defaulted or skipped instead of failing the load. Each test
 * uses the plugin and server fields from the base class.
 */
package com.britevex;

import com.britevex.api.ability.AbilityType;
import com.britevex.api.combo.ComboType;
import com.britevex.api.weapon.WeaponData;
import com.britevex.api.weapon.WeaponRarity;
import com.britevex.command.MythicCommand;
import com.britevex.manager.CooldownManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.NamespacedKey;
import org.bukkit.command.PluginCommand;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BriteVexTest extends StandinTest {

    @Test
    void enableLoadsFilesWeaponsRecipesAndCommandAndStopLeavesNoTask() {
        for (String name : List.of("config.yml", "weapons.yml", "recipes.yml")) {
            assertTrue(new File(plugin.getDataFolder(), name).isFile(), name);
        }
        assertEquals(16, plugin.getWeaponManager().size());
        // Every shipped weapon's sneak + right-click has an ultimate to fire.
        assertTrue(plugin.getWeaponManager().getAll().stream().noneMatch(w -> w.ultimateAbility() == AbilityType.NONE));
        assertEquals(Set.of("recipe_flame_blade", "recipe_frostbite", "recipe_excalibur", "recipe_void_edge"),
                server.recipes().keySet().stream().map(NamespacedKey::getKey).collect(Collectors.toSet()));
        PluginCommand mythic = plugin.getCommand("mythic");
        assertInstanceOf(MythicCommand.class, mythic.getExecutor());
        // One MythicCommand object serves as both executor and tab completer.
        assertSame(mythic.getExecutor(), mythic.getTabCompleter());
        assertNoErrors();

        server.stop();
        // An empty task list after stop shows that every repeating task the plugin scheduled is
        // cancelled on disable.
        assertTrue(server.getScheduler().getPendingTasks().isEmpty());
    }

    @Test
    void expiredCooldownsAreClearedWithinAMinuteWhateverTickThePluginEnablesOn() throws Exception {
        server.stop();
        // Seven ticks pass before the plugin is loaded again, so enabling happens on a tick that
        // is not a multiple of the cleanup period.
        server.tick(7);
        plugin = (BriteVex) server.load(getClass().getClassLoader());
        server.enable(plugin);
        // A duration of -1 gives an entry that is already expired, so only the periodic sweep can
        // remove it.
        plugin.getCooldownManager().setCooldown(UUID.randomUUID(), "active_flame_blade", -1);
        // The cooldown map is private and read through reflection, because an expired entry looks
        // the same as no entry through the public methods.
        Field field = CooldownManager.class.getDeclaredField("cooldowns");
        field.setAccessible(true);
        Map<?, ?> cooldowns = (Map<?, ?>) field.get(plugin.getCooldownManager());

        // After 1199 ticks the entry is still stored, and the 1200th tick removes it, so the sweep
        // runs 1200 ticks after enable and not on fixed server ticks.
        server.tick(1199);
        assertEquals(1, cooldowns.size());
        server.tick(1);
        assertTrue(cooldowns.isEmpty());
    }

    @Test
    void badWeaponEntriesTakeDefaultsAndAFileWithoutWeaponsLoadsNone() throws Exception {
        // Unknown rarity, ability and combo names fall back to COMMON and NONE, the number is kept
        // as 9.0, and not_a_section, a plain value rather than a section, is skipped, leaving one
        // weapon.
        writeData("weapons.yml", """
                weapons:
                  odd_blade:
                    name: Odd Blade
                    rarity: SHINY
                    passive-ability: NOT_AN_ABILITY
                    combo-type: thirty_hit
                    damage: 9
                  not_a_section: 5
                """);
        plugin.reload();
        WeaponData odd = weapon("odd_blade");
        assertEquals(1, plugin.getWeaponManager().size());
        assertEquals(WeaponRarity.COMMON, odd.rarity());
        assertEquals(AbilityType.NONE, odd.passiveAbility());
        assertEquals(ComboType.NONE, odd.comboType());
        assertEquals(9.0, odd.damage());

        // A file with no weapons section loads zero weapons and logs a warning instead of failing.
        writeData("weapons.yml", "swords: {}\n");
        plugin.reload();
        assertEquals(0, plugin.getWeaponManager().size());
        assertTrue(server.log().contains("[BriteVex] WARNING No weapons section found in weapons.yml"), server.log()::toString);
    }

    @Test
    void recipesWithABadShapeOrUnknownWeaponAreSkippedAndReloadReplacesThem() throws Exception {
        // flame_blade's two-row shape and no_such_weapon's unknown id are both skipped, while
        // frostbite is still registered although one ingredient names no material.
        writeData("recipes.yml", """
                recipes:
                  flame_blade:
                    shape: [" B ", " S "]
                    ingredients: {B: BLAZE_POWDER, S: STICK}
                  no_such_weapon:
                    shape: ["AAA", "AAA", "AAA"]
                    ingredients: {A: DIAMOND}
                  frostbite:
                    shape: ["DD ", " I ", " I "]
                    ingredients: {D: NOT_A_MATERIAL, I: IRON_INGOT}
                """);
        // Reloading twice shows that a reload replaces the earlier recipes without errors, and the
        // shipped recipes are gone because the file now lists only these.
        plugin.reload();
        plugin.reload();
        assertEquals(Set.of("recipe_frostbite"),
                server.recipes().keySet().stream().map(NamespacedKey::getKey).collect(Collectors.toSet()));
        assertNoErrors();
    }
}

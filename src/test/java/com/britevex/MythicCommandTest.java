/*
 * Exercises the /mythic command and its tab completion. It covers giving a weapon, upgrading it up
 * to its maximum level, opening the menu and search, reloading, refusing non-ops, error and usage
 * messages for bad arguments, and completion of sub-commands, player names and weapon ids. Results
 * are checked through the lines recorded per player by shown, the weapon and GUI managers, and the
 * weapon tags that ItemUtil reads from items.
 */
package com.britevex;

import com.britevex.gui.MainMenuGui;
import com.britevex.gui.SearchGui;
import com.britevex.util.ItemUtil;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;
import standin.StandinServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MythicCommandTest extends StandinTest {

    /**
     * True when some lore line, as plain text, equals the text exactly; partial matches do not
     * count.
     */
    private static boolean loreHas(ItemStack item, String text) {
        List<Component> lore = item.getItemMeta().lore();
        return lore.stream().map(StandinServer::plain).anyMatch(line -> line.equals(text));
    }

    @Test
    void giveAWeaponThenUpgradeItUpToItsMaximum() {
        // The setup helper's give must be announced in chat and must put the weapon in the main
        // hand.
        StandinPlayer steve = playerWith("Steve", "venom_fang");
        assertTrue(shown(steve, "chat: Gave Venom Fang to Steve."));
        ItemStack held = steve.getInventory().getItemInMainHand();
        assertEquals("venom_fang", plugin.getWeaponManager().fromItem(held).orElseThrow().id());
        // A newly given weapon starts at level 1.
        assertEquals(1, ItemUtil.getWeaponLevel(held));

        // Upgrade acts on the main-hand item; at level 2 of 5 the bar has 10 cells and 2/5 of 10
        // gives 4 filled.
        steve.performCommand("mythic upgrade");
        held = steve.getInventory().getItemInMainHand();
        assertEquals(2, ItemUtil.getWeaponLevel(held));
        assertTrue(loreHas(held, "Damage: 9.0"));
        assertTrue(loreHas(held, "Level: ▮▮▮▮▯▯▯▯▯▯ 2/5"));

        // Three more upgrades take the level from 2 to 5.
        for (int i = 0; i < 3; i++) steve.performCommand("mythic upgrade");
        ItemStack atMax = steve.getInventory().getItemInMainHand();
        assertEquals(5, ItemUtil.getWeaponLevel(atMax));
        // At the maximum the command only answers, and the held item stays the very same object.
        steve.performCommand("mythic upgrade");
        assertTrue(shown(steve, "Already at the maximum level (5)."));
        assertSame(atMax, steve.getInventory().getItemInMainHand());
        assertNoErrors();
    }

    @Test
    void noArgumentOpensTheMenuSearchOpensResultsAndReloadKeepsWeapons() {
        StandinPlayer steve = server.join("Steve", true);
        steve.performCommand("mythic");
        assertInstanceOf(MainMenuGui.class, plugin.getGuiManager().getOpenGui(steve.getUniqueId()));

        // Words after search are joined with a space into the query shown in the title.
        steve.performCommand("mythic search frost bite");
        assertInstanceOf(SearchGui.class, plugin.getGuiManager().getOpenGui(steve.getUniqueId()));
        assertTrue(shown(steve, "opened: \uD83D\uDD0D Search: frost bite"));

        steve.performCommand("mythic search flame");
        // A recorded line of an opened inventory lists the slot, material and quoted name, here
        // Flame Blade in slot 9.
        assertTrue(shown(steve, "  9 DIAMOND_SWORD \"Flame Blade\""));

        // Reloading the default data keeps 16 weapons and registers 4 recipes.
        steve.performCommand("mythic reload");
        assertTrue(shown(steve, "chat: Configuration reloaded! 16 weapons loaded."));
        assertEquals(16, plugin.getWeaponManager().size());
        assertEquals(4, server.recipes().size());
        assertNoErrors();
    }

    @Test
    void refusedAndMistypedCommandsAnswerAndChangeNothing() {
        StandinPlayer alex = server.join("Alex", false);
        // The record is cleared each time so the list comparison proves the permission message is
        // the only answer.
        for (String command : List.of("mythic give Alex flame_blade", "mythic reload", "mythic upgrade")) {
            alex.shown().clear();
            alex.performCommand(command);
            assertEquals(List.of("chat: You don't have permission to do that."), alex.shown(), command);
        }
        StandinPlayer steve = server.join("Steve", true);
        // The op sends four bad commands: a missing id, an unknown player, an unknown weapon, and
        // an upgrade with nothing held.
        steve.performCommand("mythic give Alex");
        steve.performCommand("mythic give Nobody flame_blade");
        steve.performCommand("mythic give Alex no_such_blade");
        steve.performCommand("mythic upgrade");
        assertTrue(shown(steve, "chat: Usage: /mythic give <player> <id>"));
        assertTrue(shown(steve, "chat: Player not found: Nobody"));
        assertTrue(shown(steve, "chat: Unknown weapon: no_such_blade"));
        assertTrue(shown(steve, "chat: Hold a mythic weapon to upgrade it."));
        // Slots 0 to 35 stay empty for both players, so no refused or failed give handed out an
        // item.
        for (int slot = 0; slot < 36; slot++) {
            assertNull(alex.getInventory().getItem(slot));
            assertNull(steve.getInventory().getItem(slot));
        }
        assertEquals(16, plugin.getWeaponManager().size());

        steve.shown().clear();
        // An unknown sub-command prints the help lines and opens no GUI.
        steve.performCommand("mythic dance");
        assertTrue(shown(steve, "/mythic give <player> <id> - give a weapon"));
        assertNull(plugin.getGuiManager().getOpenGui(steve.getUniqueId()));
        assertNoErrors();
    }

    @Test
    void tabCompletionOffersSubCommandsPlayersAndWeaponIds() {
        StandinPlayer steve = server.join("Steve", true);
        // Sam joins so that player completion has two names to offer.
        server.join("Sam", false);
        PluginCommand mythic = plugin.getCommand("mythic");
        assertEquals(List.of("give", "search", "reload", "upgrade"), mythic.tabComplete(steve, "mythic", new String[] {""}));
        // Prefix matching ignores case: RE completes to reload.
        assertEquals(List.of("reload"), mythic.tabComplete(steve, "mythic", new String[] {"RE"}));
        // Both names starting with s, in either case, are offered for the player argument.
        assertEquals(List.of("Steve", "Sam"), mythic.tabComplete(steve, "mythic", new String[] {"give", "s"}));
        assertEquals(List.of("soul_reaper"), mythic.tabComplete(steve, "mythic", new String[] {"give", "Sam", "sou"}));
        // Reload takes no arguments, so nothing is offered after it.
        assertEquals(List.of(), mythic.tabComplete(steve, "mythic", new String[] {"reload", ""}));
    }
}

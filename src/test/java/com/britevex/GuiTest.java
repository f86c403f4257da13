/*
 * Drives the plugin's menus through the test server from StandinTest. In each test a player joins,
 * runs the mythic command and clicks top-inventory slots. After each step it checks which GUI the
 * plugin's GUI manager tracks for that player and what the open top inventory holds. The helpers
 * read that tracked GUI, the top inventory, weapon ids by slot, display names as plain text and
 * the ids of every loaded weapon. Each test ends with assertNoErrors.
 */
package com.britevex;

import com.britevex.api.weapon.WeaponData;
import com.britevex.gui.AdminPanelGui;
import com.britevex.gui.BaseGui;
import com.britevex.gui.CategoryGui;
import com.britevex.gui.MainMenuGui;
import com.britevex.gui.RecipeGui;
import com.britevex.gui.SearchGui;
import com.britevex.gui.SettingsGui;
import com.britevex.gui.WeaponBrowserGui;
import com.britevex.gui.WeaponDetailsGui;
import com.britevex.util.ItemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;
import standin.StandinServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GuiTest extends StandinTest {

    /**
     * Looks up the GUI by the player's UUID; a later test shows it returns null once the inventory
     * is closed or no menu was opened.
     */
    private BaseGui gui(StandinPlayer player) {
        return plugin.getGuiManager().getOpenGui(player.getUniqueId());
    }

    /**
     * Tests compare this with the tracked GUI's inventory by identity to prove the GUI on record
     * is the one actually on screen.
     */
    private Inventory top(StandinPlayer player) {
        return player.getOpenInventory().getTopInventory();
    }

    /** Weapon id -> slot of every weapon item shown in the open GUI. */
    private Map<String, Integer> weaponSlots(StandinPlayer player) {
        // Slots whose item carries no weapon id, such as empty slots, panes and buttons, are
        // skipped; if an id appeared twice, the higher slot would win.
        Map<String, Integer> slots = new HashMap<>();
        for (int i = 0; i < top(player).getSize(); i++) {
            String id = ItemUtil.getWeaponId(top(player).getItem(i));
            if (id != null) slots.put(id, i);
        }
        return slots;
    }

    private String name(StandinPlayer player, int slot) {
        // Assumes the slot holds an item with meta, and compares only the plain text of its
        // display name, so formatting does not affect the assertions.
        return StandinServer.plain(top(player).getItem(slot).getItemMeta().displayName());
    }

    private Set<String> allIds() {
        // Collected as a set so comparisons with the shown slots ignore order.
        return plugin.getWeaponManager().getAll().stream().map(WeaponData::id).collect(Collectors.toSet());
    }

    @Test
    void browseAWeaponItsRecipeAndBackToTheSameWeapon() {
        // The second argument is true for Alex here, the same flag under which Alex reaches the
        // admin panel in the op test below.
        StandinPlayer player = server.join("Alex", true);
        player.performCommand("mythic");
        assertInstanceOf(MainMenuGui.class, gui(player));

        // Slot 20 of the main menu opens the weapon browser.
        server.click(player, 20);
        assertInstanceOf(WeaponBrowserGui.class, gui(player));
        // The default data holds 16 weapons, fewer than the 28 the paging test fits on one page,
        // so every weapon appears at once.
        assertEquals(16, allIds().size());
        assertEquals(allIds(), weaponSlots(player).keySet());

        // The slot is found from the browser itself, so the test does not depend on the browser's
        // sort order.
        server.click(player, weaponSlots(player).get("flame_blade"));
        assertInstanceOf(WeaponDetailsGui.class, gui(player));
        assertEquals("flame_blade", ItemUtil.getWeaponId(top(player).getItem(13)));

        // Slot 31 of the details view opens the recipe.
        server.click(player, 31);
        assertInstanceOf(RecipeGui.class, gui(player));
        // Shape " B ", " B ", " S " in the grid of slots 10-12, 19-21, 28-30.
        assertEquals(Material.BLAZE_POWDER, top(player).getItem(11).getType());
        assertEquals(Material.BLAZE_POWDER, top(player).getItem(20).getType());
        assertEquals(Material.STICK, top(player).getItem(29).getType());
        // The six blank cells of the shape must be truly empty, not filled with filler panes.
        for (int empty : List.of(10, 12, 19, 21, 28, 30)) assertNull(top(player).getItem(empty), "slot " + empty);

        // Slot 40 of the recipe leads back to the details of the same weapon rather than to the
        // browser.
        server.click(player, 40);
        assertInstanceOf(WeaponDetailsGui.class, gui(player));
        assertEquals("flame_blade", ItemUtil.getWeaponId(top(player).getItem(13)));
        assertNoErrors();
    }

    @Test
    void aCategoryListsOnlyItsWeaponsAndBackLeadsToTheCategories() {
        StandinPlayer player = server.join("Alex", true);
        player.performCommand("mythic");
        // Slot 22 of the main menu opens the category list.
        server.click(player, 22);
        assertInstanceOf(CategoryGui.class, gui(player));

        // The category in slot 10 holds exactly flame_blade and excalibur.
        server.click(player, 10);
        assertInstanceOf(WeaponBrowserGui.class, gui(player));
        assertEquals(Set.of("flame_blade", "excalibur"), weaponSlots(player).keySet());

        // Slot 49 of a category's browser returns to the category list.
        server.click(player, 49);
        assertInstanceOf(CategoryGui.class, gui(player));
        assertNoErrors();
    }

    @Test
    void thirtyWeaponsPageAsTwentyEightThenTwo() throws Exception {
        // Replaces the weapon data with w1 to w30, each with damage equal to its number, and the
        // reload below loads it.
        StringBuilder yaml = new StringBuilder("weapons:\n");
        for (int i = 1; i <= 30; i++) yaml.append("  w").append(i).append(": {damage: ").append(i).append("}\n");
        writeData("weapons.yml", yaml.toString());
        plugin.reload();
        StandinPlayer player = server.join("Alex", true);
        player.performCommand("mythic");
        server.click(player, 20);

        Set<String> firstPage = weaponSlots(player).keySet();
        // Pages hold 28 weapons, so 30 split as 28 and 2.
        assertEquals(28, firstPage.size());
        assertEquals("Next Page", name(player, 53));
        // With no previous page, slot 45 holds a cyan pane instead of a button; the second page
        // mirrors this at slot 53.
        assertEquals(Material.CYAN_STAINED_GLASS_PANE, top(player).getItem(45).getType());

        server.click(player, 53);
        Set<String> secondPage = weaponSlots(player).keySet();
        assertEquals(2, secondPage.size());
        // No weapon appears on both pages.
        assertTrue(secondPage.stream().noneMatch(firstPage::contains));
        assertEquals("Previous Page", name(player, 45));
        assertEquals(Material.CYAN_STAINED_GLASS_PANE, top(player).getItem(53).getType());

        server.click(player, 45);
        assertEquals(firstPage, weaponSlots(player).keySet());
        assertNoErrors();
    }

    @Test
    void searchShowsEveryWeaponAndAQueryWithoutMatchesShowsNoResults() {
        // The player is not an op: search needs no permission.
        StandinPlayer player = server.join("Alex", false);
        player.performCommand("mythic");
        // Slot 24 of the main menu opens search; with no query it lists every weapon.
        server.click(player, 24);
        assertInstanceOf(SearchGui.class, gui(player));
        assertEquals(allIds(), weaponSlots(player).keySet());

        // Running the command while search is open opens a new search view; a query matching
        // nothing shows a barrier at slot 31.
        player.performCommand("mythic search zzzz");
        assertInstanceOf(SearchGui.class, gui(player));
        assertTrue(weaponSlots(player).isEmpty());
        assertEquals(Material.BARRIER, top(player).getItem(31).getType());
        assertEquals("No results found", name(player, 31));
        assertNoErrors();
    }

    @Test
    void onlyAnOpOpensTheAdminPanelWhoseReloadReloadsAndSettingsLeadsBack() throws Exception {
        // Bob is not an op, so slot 40 of the menu is empty and clicking it leaves the same GUI
        // and inventory in place.
        StandinPlayer bob = server.join("Bob", false);
        bob.performCommand("mythic");
        BaseGui menu = gui(bob);
        assertNull(top(bob).getItem(40));
        server.click(bob, 40);
        assertSame(menu, gui(bob));
        assertSame(menu.getInventory(), top(bob));

        // Slot 38 opens settings, whose slot 22 leads back to the main menu.
        server.click(bob, 38);
        assertInstanceOf(SettingsGui.class, gui(bob));
        server.click(bob, 22);
        assertInstanceOf(MainMenuGui.class, gui(bob));

        StandinPlayer alex = server.join("Alex", true);
        alex.performCommand("mythic");
        server.click(alex, 40);
        BaseGui panel = gui(alex);
        assertInstanceOf(AdminPanelGui.class, panel);

        // The data is replaced before the reload click so the reload is seen to read the file
        // again: one weapon instead of 16.
        writeData("weapons.yml", "weapons:\n  only_one: {damage: 4}\n");
        server.click(alex, 20);
        assertTrue(shown(alex, "chat: Configuration reloaded!"));
        assertEquals(Set.of("only_one"), allIds());
        assertInstanceOf(AdminPanelGui.class, gui(alex));
        // The reload reopens a fresh admin panel instead of refreshing the old one; its slot 22
        // item reports the new count in its first lore line.
        assertNotSame(panel, gui(alex));
        ItemStack registry = top(alex).getItem(22);
        assertEquals("Loaded: 1 weapons", StandinServer.plain(registry.getItemMeta().lore().get(0)));
        assertNoErrors();
    }

    @Test
    void ownInventoryClicksAreCancelledAndTheTrackedGuiFollowsOpenAndClose() {
        StandinPlayer player = server.join("Alex", true);
        player.performCommand("mythic");
        BaseGui menu = gui(player);

        // Raw slot 65 is the player's own slot 20; routed to the menu it would be Browse Weapons.
        InventoryClickEvent own = server.click(player, 54 + 11);
        // The click is cancelled and causes no navigation.
        assertTrue(own.isCancelled());
        assertSame(menu, gui(player));
        assertSame(menu.getInventory(), top(player));

        // Opening the browser closes the menu's inventory first; the browser stays tracked.
        server.click(player, 20);
        BaseGui browser = gui(player);
        assertInstanceOf(WeaponBrowserGui.class, browser);
        assertSame(browser.getInventory(), top(player));

        // Closing the inventory stops the manager from tracking any GUI for the player.
        player.closeInventory();
        assertFalse(plugin.getGuiManager().hasOpenGui(player.getUniqueId()));
        assertNoErrors();
    }
}

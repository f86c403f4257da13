/*
 * Builds a five-row screen for one weapon: a grey border, the weapon item in the second row, a
 * recipe button below it and a back button in the bottom row. Every click in the screen is
 * cancelled and plays a click sound. The recipe button opens RecipeGui for the same weapon; back
 * always returns to the main menu, whichever screen led here.
 */
package com.britevex.gui;

import com.britevex.BriteVex;
import com.britevex.api.weapon.WeaponData;
import com.britevex.engine.SoundEngine;
import com.britevex.util.ItemUtil;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * One weapon's GUI: its item, whose lore carries the stats and abilities, and its recipe button.
 */
public class WeaponDetailsGui extends BaseGui {

    /**
     * Slot 13 is the centre of row two and 31 the centre of row four; 40 is the centre of the
     * bottom border row, so the back button overwrites a pane there.
     */
    private static final int WEAPON_SLOT = 13;
    private static final int RECIPE_SLOT = 31;
    private static final int BACK_SLOT = 40;

    private final BriteVex plugin;
    private final WeaponData weapon;

    public WeaponDetailsGui(BriteVex plugin, WeaponData weapon) {
        this.plugin = plugin;
        this.weapon = weapon;
    }

    @Override
    protected void buildInventory(Player player) {
        // 45 slots make five rows; the title uses the weapon's plain name in its rarity's colour.
        inventory = Bukkit.createInventory(null, 45,
                Component.text("\u2694 " + weapon.getPlainName(), weapon.rarity().getColor())
                        .decoration(TextDecoration.BOLD, true));

        // Border: top and bottom rows and both side columns.
        ItemStack pane = ItemUtil.glassPane(Material.GRAY_STAINED_GLASS_PANE, " ");
        for (int i = 0; i < 45; i++) {
            if (i < 9 || i >= 36 || i % 9 == 0 || i % 9 == 8) inventory.setItem(i, pane);
        }

        inventory.setItem(WEAPON_SLOT, ItemUtil.buildWeaponItem(weapon, 1));

        inventory.setItem(RECIPE_SLOT, ItemUtil.namedItem(Material.CRAFTING_TABLE,
                Component.text("View Recipe", NamedTextColor.GREEN).decoration(TextDecoration.BOLD, true),
                List.of(Component.text("How to craft this weapon", NamedTextColor.GRAY),
                        Component.text("Click to open!", NamedTextColor.YELLOW))));

        // Back
        inventory.setItem(BACK_SLOT, ItemUtil.namedItem(Material.BARRIER, Component.text("Back", NamedTextColor.RED), List.of()));
    }

    @Override
    public void handleClick(InventoryClickEvent event) {
        // The event is cancelled before anything else, so no item can be taken or placed even when
        // the click lands on a pane or an empty cell.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) return;
        SoundEngine.playClick(player);

        // There is no default branch: clicks on any other slot only play the sound.
        switch (event.getSlot()) {
            case RECIPE_SLOT -> plugin.getGuiManager().openGui(player, new RecipeGui(plugin, weapon));
            case BACK_SLOT -> plugin.getGuiManager().openGui(player, new MainMenuGui(plugin));
        }
    }
}

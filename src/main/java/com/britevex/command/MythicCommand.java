/*
 * Handles the /mythic command and its tab completion. With no arguments a player gets the main
 * menu; otherwise the first argument selects give, search, reload or upgrade, and any other word
 * falls back to the usage list. The admin permission is checked once, before dispatch, for each
 * listed sub-command except search. Sub-commands read weapons through the plugin's weapon manager
 * and open screens through its GUI manager, and upgrade rewrites the held item's level with
 * ItemUtil. onCommand returns true on every path, so the server never prints its own usage line
 * for the command.
 */
package com.britevex.command;

import com.britevex.BriteVex;
import com.britevex.api.weapon.WeaponData;
import com.britevex.gui.MainMenuGui;
import com.britevex.gui.SearchGui;
import com.britevex.util.ItemUtil;
import com.britevex.util.TextUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * /mythic — opens the main menu; give, search, reload and upgrade sub-commands.
 */
public class MythicCommand implements CommandExecutor, TabCompleter {

    private static final String ADMIN_PERMISSION = "mythic.admin";
    /**
     * This list drives both the permission gate and the first-word tab completions, so a
     * sub-command left out of it skips the permission check and is never offered.
     */
    private static final List<String> SUB_COMMANDS = List.of("give", "search", "reload", "upgrade");

    private final BriteVex plugin;

    public MythicCommand(BriteVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A console sender cannot be shown an inventory, so with no arguments it gets the usage
        // text instead of the menu.
        if (args.length == 0) {
            if (sender instanceof Player player) plugin.getGuiManager().openGui(player, new MainMenuGui(plugin));
            else sendUsage(sender);
            return true;
        }
        // Only the sub-command word is lower-cased, so "GIVE" or "Reload" still match; player
        // names and weapon ids in later arguments are passed on exactly as typed.
        String sub = args[0].toLowerCase();
        // Every sub-command but search changes items or loaded state, so it needs the permission.
        if (SUB_COMMANDS.contains(sub) && !sub.equals("search") && !sender.hasPermission(ADMIN_PERMISSION)) {
            sender.sendMessage(Component.text("You don't have permission to do that.", NamedTextColor.RED));
            return true;
        }
        // Any word outside SUB_COMMANDS passed the permission gate without a check and ends here
        // in sendUsage.
        switch (sub) {
            case "give" -> give(sender, args);
            case "search" -> search(sender, args);
            case "reload" -> {
                // The count is read after reload, so it reports the weapons from the files as they
                // are on disk now.
                plugin.reload();
                sender.sendMessage(Component.text("Configuration reloaded! "
                        + plugin.getWeaponManager().size() + " weapons loaded.", NamedTextColor.GREEN));
            }
            case "upgrade" -> upgrade(sender);
            default -> sendUsage(sender);
        }
        return true;
    }

    private void give(CommandSender sender, String[] args) {
        // Both a player and an id are required: "/mythic give Steve" has only two arguments and
        // gets the usage line, while words after the id are ignored.
        if (args.length < 3) {
            sender.sendMessage(Component.text("Usage: /mythic give <player> <id>", NamedTextColor.RED));
            return;
        }
        // getPlayerExact wants the full name of an online player, not a prefix, and gives null
        // otherwise.
        Player target = plugin.getServer().getPlayerExact(args[1]);
        if (target == null) {
            sender.sendMessage(Component.text("Player not found: " + args[1], NamedTextColor.RED));
            return;
        }
        Optional<WeaponData> weapon = plugin.getWeaponManager().get(args[2]);
        if (weapon.isEmpty()) {
            sender.sendMessage(Component.text("Unknown weapon: " + args[2], NamedTextColor.RED));
            return;
        }
        // addItem hands back what did not fit, so a full inventory is reported rather than lost.
        if (!target.getInventory().addItem(plugin.getWeaponManager().buildItem(weapon.get(), 1)).isEmpty()) {
            sender.sendMessage(Component.text(target.getName() + "'s inventory is full.", NamedTextColor.RED));
            return;
        }
        // The weapon name may carry legacy ampersand colour codes, which TextUtil turns into
        // formatting in the message.
        sender.sendMessage(Component.text("Gave ", NamedTextColor.GREEN)
                .append(TextUtil.colorize(weapon.get().name()))
                .append(Component.text(" to " + target.getName() + ".", NamedTextColor.GREEN)));
    }

    private void search(CommandSender sender, String[] args) {
        // Search needs no permission, but it opens an inventory, so non-player senders are refused
        // here.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Only players can search.", NamedTextColor.RED));
            return;
        }
        // Everything after "search" is joined with single spaces: "/mythic search flame blade"
        // gives the query "flame blade", and "/mythic search" alone gives an empty query.
        String query = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        plugin.getGuiManager().openGui(player, new SearchGui(plugin, query));
    }

    private void upgrade(CommandSender sender) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Only players can upgrade weapons.", NamedTextColor.RED));
            return;
        }
        ItemStack held = player.getInventory().getItemInMainHand();
        Optional<WeaponData> weapon = plugin.getWeaponManager().fromItem(held);
        if (weapon.isEmpty()) {
            player.sendMessage(Component.text("Hold a mythic weapon to upgrade it.", NamedTextColor.RED));
            return;
        }
        // The level is read from the held stack itself, so two copies of the same weapon can sit
        // at different levels.
        int level = ItemUtil.getWeaponLevel(held);
        // The level never passes maxUpgradeLevel, which the lore's upgrade bar relies on.
        if (level >= weapon.get().maxUpgradeLevel()) {
            player.sendMessage(Component.text("Already at the maximum level (" + level + ").", NamedTextColor.YELLOW));
            return;
        }
        // The held stack is replaced by the one setWeaponLevel returns; for example, level 2 with
        // a maximum of 3 becomes 3, and a further upgrade is stopped by the check above.
        player.getInventory().setItemInMainHand(ItemUtil.setWeaponLevel(held, weapon.get(), level + 1));
        player.sendMessage(Component.text("Upgraded to level " + (level + 1) + "!", NamedTextColor.GREEN));
    }

    private void sendUsage(CommandSender sender) {
        sender.sendMessage(Component.text("/mythic", NamedTextColor.GOLD)
                .append(Component.text(" - open the weapon menu", NamedTextColor.GRAY)));
        sender.sendMessage(Component.text("/mythic give <player> <id>", NamedTextColor.GOLD)
                .append(Component.text(" - give a weapon", NamedTextColor.GRAY)));
        sender.sendMessage(Component.text("/mythic search <words>", NamedTextColor.GOLD)
                .append(Component.text(" - search weapons", NamedTextColor.GRAY)));
        sender.sendMessage(Component.text("/mythic reload", NamedTextColor.GOLD)
                .append(Component.text(" - reload the configuration", NamedTextColor.GRAY)));
        sender.sendMessage(Component.text("/mythic upgrade", NamedTextColor.GOLD)
                .append(Component.text(" - raise the held weapon's level", NamedTextColor.GRAY)));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // Player and weapon-id suggestions apply only once a second argument exists and the first
        // is "give" in any letter case.
        boolean give = args.length > 1 && args[0].equalsIgnoreCase("give");
        // args.length tells which word is being typed: 1 is the sub-command, 2 the player name, 3
        // the weapon id, with ids sorted alphabetically; later words get nothing.
        List<String> options = switch (args.length) {
            case 1 -> SUB_COMMANDS;
            case 2 -> give ? plugin.getServer().getOnlinePlayers().stream().map(Player::getName).toList() : List.of();
            case 3 -> give ? plugin.getWeaponManager().getAll().stream().map(WeaponData::id).sorted().toList() : List.of();
            default -> List.of();
        };
        // Only the options that start with what has been typed so far are offered.
        String typed = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        // Both sides are lower-cased, so matching ignores case: "/mythic G" gives typed "g" and
        // leaves only "give", and an empty last word keeps every option.
        return options.stream().filter(o -> o.toLowerCase().startsWith(typed)).toList();
    }
}

// Part of the stand-in for a Paper 1.21.1 server (stubs/, see README.md): a plain world for the plugin to run in, not Paper.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server: one world, online players, recipes by key, plugins, a scheduler and a tick counter.
 * The console and the tests act through the same methods (join, spawn, use, hit, click, tick ...).
 */
public final class StandinServer implements Server {

    private final File folder;
    private final PrintStream out;
    private final StandinWorld world = new StandinWorld();
    private final Map<UUID, StandinPlayer> players = new LinkedHashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final StandinScheduler scheduler = new StandinScheduler(this);
    private final StandinPluginManager pluginManager = new StandinPluginManager(this);
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private final Logger serverLogger = logger("Server");
    private final CommandSender console = new ConsoleSender();
    private int currentTick;

    /** The server folder holds plugins/<name>/ data folders. */
    public StandinServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    void print(String line) { out.println(line); }

    void logError(String message, Throwable t) { serverLogger.log(Level.SEVERE, message, t); }

    /** Everything logged, one entry a record: "[BriteVex] message", or "[Server] SEVERE ..." */
    public List<String> log() { return Collections.unmodifiableList(log); }

    private Logger logger(String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                String line = "[" + name + "] " + (r.getLevel() == Level.INFO ? "" : r.getLevel() + " ") + r.getMessage()
                        + (r.getThrown() == null ? "" : ": " + r.getThrown());
                log.add(line);
                out.println(line);
                if (r.getThrown() != null) r.getThrown().printStackTrace(out);
            }

            @Override public void flush() {}
            @Override public void close() {}
        });
        return logger;
    }

    // ── Plugins ────────────────────────────────────────────────────────

    public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        return JavaPluginLoader.load(this, loader, new File(folder, "plugins"), this::logger);
    }

    public void enable(JavaPlugin plugin) {
        plugins.add(plugin);
        JavaPluginLoader.enable(plugin);
    }

    /** Disables every plugin, last enabled first. */
    public void stop() {
        for (int i = plugins.size() - 1; i >= 0; i--) JavaPluginLoader.disable(plugins.get(i));
    }

    // ── Ticks ──────────────────────────────────────────────────────────

    public void tick() {
        currentTick++;
        scheduler.runDue(currentTick);
        world.tick();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    // ── Players and entities ───────────────────────────────────────────

    public StandinPlayer join(String name, boolean op) {
        StandinPlayer player = new StandinPlayer(this, name, op, new Location(world, 0.5, 64, 0.5));
        players.put(player.getUniqueId(), player);
        world.add(player);
        print(name + " joined" + (op ? " (op)" : ""));
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(StandinPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getUniqueId());
        world.remove(player);
        player.disconnect();
        print(player.getName() + " left");
    }

    public StandinEntity spawn(String name, double x, double y, double z) {
        StandinEntity entity = new StandinEntity(world, name, UUID.randomUUID(), new Location(world, x, y, z));
        world.add(entity);
        return entity;
    }

    /** A right-click in the air with the main hand. */
    public PlayerInteractEvent use(StandinPlayer player) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR,
                player.getInventory().getItemInMainHand(), EquipmentSlot.HAND);
        pluginManager.callEvent(event);
        return event;
    }

    /** A melee hit of 1 damage; unless cancelled, the target takes the event's final damage. */
    public EntityDamageByEntityEvent hit(StandinPlayer player, LivingEntity target) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, target, 1.0);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) target.damage(event.getFinalDamage(), player);
        return event;
    }

    /** A click on a raw slot of the open inventory; null when none is open. */
    public InventoryClickEvent click(StandinPlayer player, int rawSlot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) return null;
        InventoryClickEvent event = new InventoryClickEvent(view, rawSlot);
        pluginManager.callEvent(event);
        return event;
    }

    /** PlayerDeathEvent, then the player stands again at full health. */
    public void die(StandinPlayer player) {
        pluginManager.callEvent(new PlayerDeathEvent(player));
        player.respawn();
        print(player.getName() + " died and stands again");
    }

    public StandinWorld world() { return world; }

    public Map<NamespacedKey, Recipe> recipes() { return Collections.unmodifiableMap(recipes); }

    public CommandSender getConsoleSender() { return console; }

    // ── Server ─────────────────────────────────────────────────────────

    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public BukkitScheduler getScheduler() { return scheduler; }
    @Override public int getCurrentTick() { return currentTick; }
    @Override public Collection<StandinPlayer> getOnlinePlayers() { return List.copyOf(players.values()); }
    @Override public StandinPlayer getPlayer(UUID id) { return players.get(id); }

    @Override
    public StandinPlayer getPlayerExact(String name) {
        return players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** A second recipe under a key already taken is refused with an exception, as on a server. */
    @Override
    public boolean addRecipe(Recipe recipe) {
        // Only shaped recipes are taken here: any other kind fails this cast with a
        // ClassCastException, while Paper also accepts shapeless, furnace and other recipe kinds.
        NamespacedKey key = ((ShapedRecipe) recipe).getKey();
        if (recipes.containsKey(key)) throw new IllegalStateException("Duplicate recipe ignored with ID " + key);
        recipes.put(key, recipe);
        return true;
    }

    @Override public boolean removeRecipe(NamespacedKey key) { return recipes.remove(key) != null; }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, Component title) {
        if (size < 9 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        // The owner is dropped, so the inventory keeps no holder here, while in Paper the
        // inventory's getHolder gives back the owner passed in.
        return new StandinInventory(size, title);
    }

    /** Runs a command line (without '/') as the sender; an exception is logged and the sender told. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" ", -1);
        PluginCommand command = command(words[0]);
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command. Type \"/help\" for help."));
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable t) {
            logError("Unhandled exception executing command '" + commandLine + "' in plugin " + command.getPlugin().getName(), t);
            sender.sendMessage(Component.text("An internal error occurred while attempting to perform this command"));
            return false;
        }
    }

    private PluginCommand command(String name) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.isEnabled() ? plugin.getCommand(name.toLowerCase()) : null;
            if (command != null) return command;
        }
        return null;
    }

    private final class ConsoleSender implements CommandSender {
        @Override public String getName() { return "CONSOLE"; }
        @Override public boolean hasPermission(String permission) { return true; }
        @Override public void sendMessage(Component message) { print("[console] " + plain(message)); }
    }
}

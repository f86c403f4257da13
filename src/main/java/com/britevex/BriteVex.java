/*
 * Plugin entry point that builds all managers on enable, connects the event listeners and the
 * mythic command to them, and runs a repeating maintenance task. onEnable creates the config
 * manager first, then cooldowns and mana, then weapons, then the combo, ultimate and ability
 * managers, and then recipes and the GUI. Listeners and the command are registered only after
 * every manager field is set. onDisable stops the maintenance task and all running animations.
 * reload refreshes configs, weapons and recipes on the existing manager objects without rebuilding
 * them.
 */
package com.britevex;

import com.britevex.command.MythicCommand;
import com.britevex.engine.AnimationEngine;
import com.britevex.listener.GuiListener;
import com.britevex.listener.PlayerListener;
import com.britevex.listener.WeaponListener;
import com.britevex.manager.AbilityManager;
import com.britevex.manager.ComboManager;
import com.britevex.manager.ConfigManager;
import com.britevex.manager.CooldownManager;
import com.britevex.manager.GuiManager;
import com.britevex.manager.ManaManager;
import com.britevex.manager.RecipeManager;
import com.britevex.manager.UltimateManager;
import com.britevex.manager.WeaponManager;

import java.util.Objects;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public final class BriteVex extends JavaPlugin {

    /**
     * Set at the start of onEnable and null before the plugin is enabled.
     */
    private static BriteVex instance;

    private ConfigManager configManager;
    private WeaponManager weaponManager;
    private AbilityManager abilityManager;
    private ComboManager comboManager;
    private UltimateManager ultimateManager;
    private CooldownManager cooldownManager;
    private ManaManager manaManager;
    private RecipeManager recipeManager;
    private GuiManager guiManager;

    private BukkitTask maintenanceTask;

    @Override
    public void onEnable() {
        // Assigned before any manager is built, so getInstance returns this object from here on.
        instance = this;

        // Config bootstrap
        if (!getDataFolder().exists()) {
            // Creates the data folder and any missing parent folders; the boolean result is
            // ignored.
            getDataFolder().mkdirs();
        }

        // Initialise managers in dependency order
        this.configManager  = new ConfigManager(this);
        this.configManager.loadAll();

        this.cooldownManager = new CooldownManager();

        // Maximum mana and the regen amount are read from config once, defaulting to 100 and 1
        // when the keys are absent; reload does not pass new values to this manager.
        this.manaManager = new ManaManager(
            getConfig().getInt("mana.max", 100),
            getConfig().getInt("mana.regen-per-tick", 1)
        );

        this.weaponManager  = new WeaponManager(this);
        this.weaponManager.loadWeapons();

        this.comboManager   = new ComboManager(this);
        this.ultimateManager = new UltimateManager(this);
        this.abilityManager  = new AbilityManager(this);

        this.recipeManager = new RecipeManager(this);
        this.recipeManager.registerAll();

        this.guiManager = new GuiManager();

        // Register listeners
        getServer().getPluginManager().registerEvents(new WeaponListener(this), this);
        getServer().getPluginManager().registerEvents(new GuiListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);

        // Register commands
        MythicCommand cmd = new MythicCommand(this);
        // requireNonNull makes enable fail at once with a NullPointerException if the mythic
        // command is not declared in the plugin descriptor, where getCommand returns null.
        Objects.requireNonNull(getCommand("mythic")).setExecutor(cmd);
        Objects.requireNonNull(getCommand("mythic")).setTabCompleter(cmd);

        // Maintenance task: mana regen + periodic state cleanup (every 2 seconds)
        this.maintenanceTask = getServer().getScheduler().runTaskTimer(this, () -> {
            long tick = getServer().getCurrentTick();

            // Mana regen for all online players
            for (Player p : getServer().getOnlinePlayers()) {
                // tickRegen is called once for each online player on every run, which happens
                // every 40 ticks.
                manaManager.tickRegen(p);
            }

            // Periodic cleanup every 60 seconds: the task may start on any tick, so the one run in
            // the first 40 ticks of each 1200 does it.
            if (tick % 1200L < 40L) {
                // Example: if runs land on ticks 1213, 1253 and so on, the run at tick 2413 gives
                // 2413 % 1200 = 13 and performs the cleanup; because runs are 40 ticks apart,
                // exactly one run falls in each 40-tick window.
                cooldownManager.cleanup();
            }
        }, 40L, 40L);

        getLogger().info("BriteVex v1.0.0 enabled. " + weaponManager.size() + " weapons loaded.");
    }

    @Override
    public void onDisable() {
        // Still null if onEnable failed before the task was scheduled.
        if (maintenanceTask != null) {
            maintenanceTask.cancel();
        }

        // Cancel any in-progress animations to leave no orphan tasks
        AnimationEngine.cancelAll();

        getLogger().info("BriteVex disabled.");
    }

    /**
     * Full reload: configs + weapons + recipes.
     */
    public void reload() {
        // Configs are reloaded before weapons are reloaded and recipes are registered again; the
        // manager objects stay the same, so references to them remain valid.
        configManager.reloadAll();
        weaponManager.loadWeapons();
        recipeManager.registerAll();
        getLogger().info("BriteVex reloaded. " + weaponManager.size() + " weapons loaded.");
    }

    // -------------------------------------------------------------------------
    // Accessors
    // -------------------------------------------------------------------------

    public static BriteVex getInstance()     { return instance; }
    /**
     * Each getter returns null until onEnable has assigned its field.
     */
    public ConfigManager getConfigManager()        { return configManager; }
    public WeaponManager getWeaponManager()        { return weaponManager; }
    public AbilityManager getAbilityManager()      { return abilityManager; }
    public ComboManager getComboManager()          { return comboManager; }
    public UltimateManager getUltimateManager()    { return ultimateManager; }
    public CooldownManager getCooldownManager()    { return cooldownManager; }
    public ManaManager getManaManager()            { return manaManager; }
    public RecipeManager getRecipeManager()        { return recipeManager; }
    public GuiManager getGuiManager()              { return guiManager; }
}

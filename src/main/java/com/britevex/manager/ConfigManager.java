package com.britevex.manager;

import com.britevex.BriteVex;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads config.yml, weapons.yml and recipes.yml from the data folder, writing the jar's copy of
 * each first when it is absent.
 */
public class ConfigManager {

    /**
     * Names without ".yml". Each must exist as a resource in the jar, or saveResource fails when
     * the file is absent.
     */
    private static final String[] FILES = {"config", "weapons", "recipes"};

    private final BriteVex plugin;
    /**
     * Keyed by those names. loadAll replaces each entry, so a FileConfiguration fetched earlier
     * keeps the old contents.
     */
    private final Map<String, FileConfiguration> configs = new HashMap<>();

    public ConfigManager(BriteVex plugin) {
        this.plugin = plugin;
    }

    public void loadAll() {
        for (String name : FILES) {
            File file = new File(plugin.getDataFolder(), name + ".yml");
            // A file already in the data folder is kept, so edits by the server owner survive.
            if (!file.exists()) plugin.saveResource(name + ".yml", false);
            // loadConfiguration logs unreadable YAML and returns an empty configuration rather
            // than throwing.
            configs.put(name, YamlConfiguration.loadConfiguration(file));
        }
        // getConfig reads config.yml again, so the mana settings come from the file on disk.
        plugin.reloadConfig();
    }

    /** Reads every file again; one deleted since loading is written again from the jar. */
    public void reloadAll() {
        loadAll();
    }

    /** The loaded file by name without ".yml", e.g. get("weapons"). */
    public FileConfiguration get(String name) {
        // Null for a name not in FILES.
        return configs.get(name);
    }
}

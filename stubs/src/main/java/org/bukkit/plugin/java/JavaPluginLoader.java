// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

/** Loads a plugin from the plugin.yml its class loader holds, and enables and disables it. */
public final class JavaPluginLoader {

    private JavaPluginLoader() {}

    /** Creates the main class named in plugin.yml, with its data folder plugins/<name>/. */
    public static JavaPlugin load(Server server, ClassLoader loader, File pluginsFolder,
                                  Function<String, Logger> loggers)
            throws IOException, ReflectiveOperationException {
        Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("plugin.yml not found");
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        Class<?> main = Class.forName(String.valueOf(description.get("main")), true, loader);
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        List<String> commands = description.get("commands") instanceof Map<?, ?> c
                ? c.keySet().stream().map(String::valueOf).toList() : List.of();
        plugin.init(server, name, new File(pluginsFolder, name), loggers.apply(name), commands);
        return plugin;
    }

    /** An exception in onEnable is logged and leaves the plugin disabled, as a server does. */
    public static void enable(JavaPlugin plugin) {
        plugin.setEnabled(true);
        try {
            plugin.onEnable();
        } catch (Throwable t) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
            disable(plugin);
        }
    }

    public static void disable(JavaPlugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.setEnabled(false);
        // An exception from onDisable reaches the caller here; Bukkit catches and logs it.
        plugin.onDisable();
    }
}

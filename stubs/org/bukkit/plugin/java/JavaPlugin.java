// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Bukkit's JavaPlugin refuses plain construction with new, but this one allows it.
 */
public class JavaPlugin {
    private final Map<String, Object> description = Bukkit.description();
    private final Map<String, Command> commands = new HashMap<>();
    private final YamlConfiguration config = new YamlConfiguration();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return new File(Bukkit.folder, "plugins/" + description.get("name"));
    }

    public Logger getLogger() {
        return Logger.getLogger((String) description.get("name"));
    }

    public Command getCommand(String name) {
        boolean declared = ((Map<?, ?>) description.get("commands")).containsKey(name);
        return declared ? commands.computeIfAbsent(name, n -> new Command()) : null;
    }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        file.getParentFile().mkdirs();
        try {
            if (!file.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
            // Loads here, whereas Bukkit's saveDefaultConfig only copies and getConfig loads
            // lazily.
            config.load(file);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public YamlConfiguration getConfig() {
        return config;
    }
}

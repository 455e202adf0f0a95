/*
 * On enable, ensures config.yml exists and is loaded, then builds the config reader, the stats
 * store and one handler for both running and completing the top command. On disable, saves all
 * stats.
 */
package com.telvara;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class TelvaRaPlugin extends JavaPlugin {

    private ConfigManager config;
    private StatsManager stats;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        config = new ConfigManager(this);
        stats = new StatsManager(this);
        TopCommand top = new TopCommand(this);
        getCommand("top").setExecutor(top);
        getCommand("top").setTabCompleter(top);
    }

    @Override
    public void onDisable() {
        stats.saveAll();
    }

    public StatsManager stats() {
        return stats;
    }

    public ConfigManager config() {
        return config;
    }

    /**
     * An '&' just before a code character becomes '§', so "&6Top" gives "§6Top".
     */
    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}

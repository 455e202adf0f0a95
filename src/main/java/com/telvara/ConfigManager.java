/*
 * Reads the top-size integer from the plugin's config, giving 10 when absent.
 */
package com.telvara;

public class ConfigManager {

    private final TelvaRaPlugin plugin;

    public ConfigManager(TelvaRaPlugin plugin) {
        this.plugin = plugin;
    }

    public int topSize() {
        return plugin.getConfig().getInt("top-size", 10);
    }
}

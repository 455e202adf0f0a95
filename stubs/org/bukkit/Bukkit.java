// Stand-in for the Minecraft server and its console.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    public static File folder = new File(".");
    public static final Map<UUID, String> names = new HashMap<>();

    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        return () -> names.get(uuid);
    }

    public static Map<String, Object> description() {
        return new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
    }

    /**
     * Real Bukkit has no main method; this one enables the plugin.yml main class and runs console
     * lines as its commands.
     */
    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description().get("main")).getConstructor().newInstance();
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().trim().split(" +");
            Command command = plugin.getCommand(words[0]);
            if (command == null) {
                System.out.println("Unknown command: " + words[0]);
            } else {
                command.execute(System.out::println, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        plugin.onDisable();
    }
}

/*
 * Handles the leaderboard command: picks one of four stat names from the first argument, asks
 * StatsManager.getTop for that many players as the config's top size, and sends a title line
 * followed by numbered rows.
 */
package com.telvara;

import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TopCommand implements CommandExecutor, TabCompleter {

    private final TelvaRaPlugin plugin;

    public TopCommand(TelvaRaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String stat = args.length >= 1 ? args[0].toLowerCase() : "kills";
        String title;
        switch (stat) {
            case "deaths":
                title = "Top Deaths";
                break;
            case "tokens":
                title = "Top Tokens";
                break;
            case "streak":
                title = "Top Killstreaks";
                break;
            case "kills":
            default:
                title = "Top Kills";
                // Unknown arguments are rewritten to "kills" so the title and the ranking always
                // agree.
                stat = "kills";
                break;
        }

        List<Map.Entry<String, Integer>> top = plugin.stats().getTop(stat, plugin.config().topSize());
        // The header shows how many rows were found, which can be fewer than the configured top
        // size.
        sender.sendMessage(TelvaRaPlugin.color("&6&l" + title + " &7(top " + top.size() + ")"));

        if (top.isEmpty()) {
            sender.sendMessage(TelvaRaPlugin.color("  &7No stats yet — go get some kills!"));
            return true;
        }

        int place = 1;
        for (Map.Entry<String, Integer> entry : top) {
            sender.sendMessage(TelvaRaPlugin.color("  &e" + place + ". &f" + entry.getKey() + " &7- &c" + entry.getValue()));
            place++;
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1) {
            // Only the first argument is completed; these are the same names the switch above
            // recognises.
            return List.of("kills", "deaths", "tokens", "streak");
        }
        return List.of();
    }
}

/*
 * Drives the plugin end to end on the stub server. Each test enables a new plugin in a fresh
 * temporary server folder over a given stats.yml, then calls the top command or its completer
 * directly, collecting messages through a list's add method used as the sender.
 */
package com.telvara;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class TelvaRaPluginTest {

    @Rule
    public TemporaryFolder server = new TemporaryFolder();

    private TelvaRaPlugin enable(String stats) throws Exception {
        Bukkit.folder = server.getRoot();
        File data = new File(Bukkit.folder, "plugins/TelvaRa");
        // mkdirs is true only for a new folder, so the files are written on a test's first enable
        // only, not on re-enable.
        if (data.mkdirs()) {
            // A top-size of 2 gives the "(top 2)" header and two ranked rows.
            Files.writeString(new File(data, "config.yml").toPath(), "top-size: 2");
            Files.writeString(new File(data, "stats.yml").toPath(), stats);
        }
        TelvaRaPlugin plugin = new TelvaRaPlugin();
        plugin.onEnable();
        return plugin;
    }

    private List<String> top(TelvaRaPlugin plugin, String... args) {
        List<String> messages = new ArrayList<>();
        plugin.getCommand("top").execute(messages::add, "top", args);
        return messages;
    }

    @Test
    public void topRanksSavedAndLiveStatsByTheChosenStat() throws Exception {
        TelvaRaPlugin plugin = enable("players: {a: {name: Ann, kills: 4, deaths: 9}, b: {name: Bob, kills: 6}}");
        UUID cy = UUID.randomUUID();
        Bukkit.names.put(cy, "Cy");
        plugin.stats().get(cy).kills = 9;
        // Cy's 9 kills exist only in memory yet rank first, while Ann's 4 fall below the cut of 2.
        assertEquals(List.of("§6§lTop Kills §7(top 2)", "  §e1. §fCy §7- §c9", "  §e2. §fBob §7- §c6"), top(plugin));
        // Stat names match regardless of case, and Ann leads deaths with 9.
        assertEquals("  §e1. §fAnn §7- §c9", top(plugin, "DEATHS").get(1));
        // An unknown stat name shows the kills header rather than an error.
        assertEquals("§6§lTop Kills §7(top 2)", top(plugin, "wins").get(0));
    }

    @Test
    public void topCompletesTheStatWordsForTheFirstArgumentOnly() throws Exception {
        Command top = enable("").getCommand("top");
        assertEquals(List.of("kills", "deaths", "tokens", "streak"), top.tabComplete(null, "top", new String[] {""}));
        // Past the first argument no words are offered.
        assertEquals(List.of(), top.tabComplete(null, "top", new String[] {"kills", ""}));
    }

    @Test
    public void statsSurviveARestart() throws Exception {
        UUID alex = UUID.randomUUID();
        Bukkit.names.put(alex, "Alex");
        TelvaRaPlugin plugin = enable("");
        plugin.stats().get(alex).tokens = 7;
        // Saves the in-memory tokens, and the next enable reuses the same folder, so it reads them
        // back.
        plugin.onDisable();
        plugin = enable("");
        assertEquals(7, plugin.stats().getFor(alex).tokens);
        assertEquals("  §e1. §fAlex §7- §c7", top(plugin, "tokens").get(1));
    }

    @Test
    public void invalidStatsFileIsLoggedAndStartsEmpty() throws Exception {
        List<String> warnings = new ArrayList<>();
        Logger log = Logger.getLogger("TelvaRa");
        log.setFilter(record -> warnings.add(record.getMessage()));
        TelvaRaPlugin plugin = enable("players: [x");
        log.setFilter(null);
        assertTrue(warnings.get(0).startsWith("Failed to load stats.yml"));
        assertEquals("  §7No stats yet — go get some kills!", top(plugin).get(1));
        plugin.onDisable();
        assertEquals("players: [x", Files.readString(plugin.getDataFolder().toPath().resolve("stats.yml.broken")));
    }
}

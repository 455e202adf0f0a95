/*
 * Keeps per-player combat and token stats in an in-memory cache backed by a YAML document that
 * mirrors stats.yml. The constructor reads the file once; get and getFor read through the cache
 * into that document, save copies one cached entry back into the document, and only saveAll writes
 * the document to disk. getTop merges the document with the live cache to build leaderboards, so
 * unsaved cached changes still count in rankings.
 */
package com.telvara;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Persists player stats to stats.yml and keeps an in-memory cache.
 */
public class StatsManager {

    private final TelvaRaPlugin plugin;
    private final File file;
    private final YamlConfiguration data = new YamlConfiguration();
    /**
     * Entries stay here until removeFromCache is called; get adds to it, getFor never does.
     */
    private final Map<UUID, PlayerStats> cache = new HashMap<>();

    public static class PlayerStats {
        public int kills;
        public int deaths;
        public int killstreak;
        public int bestStreak;
        public int tokens;
    }

    public StatsManager(TelvaRaPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "stats.yml");
        if (file.exists()) {
            try {
                data.load(file);
            } catch (Exception ex) {
                plugin.getLogger().warning("Failed to load stats.yml: " + ex.getMessage());
                // The bad file is moved aside, so the next saveAll writes a new stats.yml instead
                // of overwriting the one that failed to parse.
                file.renameTo(new File(file + ".broken"));
            }
        }
    }

    /** Get stats for a player (loads from disk if not cached). */
    public PlayerStats get(UUID uuid) {
        return cache.computeIfAbsent(uuid, this::load);
    }

    /** Get stats without adding to cache. Returns live data if cached. */
    public PlayerStats getFor(UUID uuid) {
        PlayerStats s = cache.get(uuid);
        // An uncached player gets a fresh object each call, so changes to it are lost unless it is
        // later passed through get.
        return s != null ? s : load(uuid);
    }

    private PlayerStats load(UUID uuid) {
        PlayerStats s = new PlayerStats();
        ConfigurationSection sec = data.getConfigurationSection("players." + uuid);
        // A player with no section gets all-zero stats, and getInt also returns 0 for any missing
        // key.
        if (sec != null) {
            s.kills = sec.getInt("kills");
            s.deaths = sec.getInt("deaths");
            s.killstreak = sec.getInt("killstreak");
            s.bestStreak = sec.getInt("best-streak");
            s.tokens = sec.getInt("tokens");
        }
        return s;
    }

    /** Persist a single player's stats to the in-memory YAML. */
    public void save(UUID uuid) {
        PlayerStats s = cache.get(uuid);
        // Only cached players are written; stats from getFor for an uncached player can't be saved
        // this way.
        if (s == null) return;
        String name = Bukkit.getOfflinePlayer(uuid).getName();
        // createSection replaces any earlier section for this player, so stale keys don't survive.
        ConfigurationSection sec = data.createSection("players." + uuid);
        // The stored name is what getTop displays; if it can't be resolved, the UUID text is
        // stored instead.
        sec.set("name", name == null ? uuid.toString() : name);
        sec.set("kills", s.kills);
        sec.set("deaths", s.deaths);
        sec.set("killstreak", s.killstreak);
        sec.set("best-streak", s.bestStreak);
        sec.set("tokens", s.tokens);
    }

    /** Persist all cached stats to disk. */
    public void saveAll() {
        for (UUID uuid : cache.keySet()) {
            save(uuid);
        }
        try {
            data.save(file);
        } catch (IOException ex) {
            plugin.getLogger().warning("Failed to save stats.yml: " + ex.getMessage());
        }
    }

    /** Drop a player from cache. */
    public void removeFromCache(UUID uuid) {
        // Nothing is saved here, so changes made since the last save or saveAll are dropped.
        cache.remove(uuid);
    }

    /** Returns the top N players for a given stat. */
    public List<Map.Entry<String, Integer>> getTop(String stat, int count) {
        Map<String, Integer> values = new HashMap<>();
        ConfigurationSection players = data.getConfigurationSection("players");
        if (players != null) {
            for (String key : players.getKeys(false)) {
                ConfigurationSection sec = players.getConfigurationSection(key);
                if (sec == null) continue;
                String name = sec.getString("name", key);
                // Results are keyed by display name, so two sections with the same name end up as
                // a single leaderboard row.
                values.put(name, valueOf(stat, sec.getInt("kills"), sec.getInt("deaths"), sec.getInt("best-streak"), sec.getInt("tokens")));
            }
        }
        // Overlay any cache entries (live, possibly unsaved)
        for (Map.Entry<UUID, PlayerStats> e : cache.entrySet()) {
            String name = Bukkit.getOfflinePlayer(e.getKey()).getName();
            // A cached player with no resolvable name is skipped, so that player's saved value (if
            // any) is used instead.
            if (name == null) continue;
            PlayerStats s = e.getValue();
            values.put(name, valueOf(stat, s.kills, s.deaths, s.bestStreak, s.tokens));
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(values.entrySet());
        sorted.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        // For example, with count 10 and 3 players this returns entries 0 to 2; ties come out in
        // HashMap iteration order.
        return sorted.subList(0, Math.min(count, sorted.size()));
    }

    private int valueOf(String stat, int kills, int deaths, int bestStreak, int tokens) {
        switch (stat) {
            case "deaths": return deaths;
            case "streak": return bestStreak;
            case "tokens": return tokens;
            // Any unknown stat name ranks by kills; the current killstreak is never a ranking
            // option, and "streak" means best streak.
            default: return kills;
        }
    }
}

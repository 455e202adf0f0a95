// Stand-in for Bukkit's YamlConfiguration, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {
    public void load(File file) throws IOException {
        try (Reader reader = new FileReader(file)) {
            // Bad YAML throws SnakeYAML's unchecked error, not Bukkit's
            // InvalidConfigurationException.
            Map<String, Object> root = new Yaml().load(reader);
            if (root != null) map = root;
        }
    }

    public void save(File file) throws IOException {
        try (Writer writer = new FileWriter(file)) {
            new Yaml().dump(map, writer);
        }
    }
}

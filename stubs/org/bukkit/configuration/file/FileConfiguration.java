// Stand-in for Bukkit's FileConfiguration and ConfigurationSection.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
    private final Map<String, Object> map;
    private final Object defaults;

    public FileConfiguration(Object map, Object defaults) {
        this.map = map == null ? new LinkedHashMap<>() : (Map<String, Object>) map;
        this.defaults = defaults;
    }

    public FileConfiguration options() {
        return this;
    }

    /**
     * Copies only missing top-level keys; Bukkit merges nested defaults too.
     */
    public void copyDefaults(boolean copy) {
        if (copy) {
            ((Map<String, Object>) defaults).forEach(map::putIfAbsent);
        }
    }

    /**
     * Reads ignore defaults that were not copied in, unlike Bukkit, which falls back to them.
     */
    private Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public long getLong(String path) {
        return get(path) instanceof Number number ? number.longValue() : 0;
    }

    public List<String> getStringList(String path) {
        return get(path) instanceof List list ? list : List.of();
    }

    public FileConfiguration getConfigurationSection(String path) {
        return get(path) instanceof Map section ? new FileConfiguration(section, null) : null;
    }

    /**
     * deep is ignored and only top-level keys come back, unlike Bukkit.
     */
    public Set<String> getKeys(boolean deep) {
        return map.keySet();
    }

    public String saveToString() {
        return new Yaml().dump(map);
    }
}

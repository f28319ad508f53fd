// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private File dataFolder;
    private FileConfiguration config;

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public void setDataFolder(File dataFolder) throws IOException {
        this.dataFolder = dataFolder;
        File file = new File(dataFolder, "config.yml");
        Yaml yaml = new Yaml();
        // Loaded once here; Bukkit loads the config lazily on first getConfig.
        config = new FileConfiguration(file.exists() ? yaml.load(Files.readString(file.toPath())) : null,
                yaml.load(getClass().getResourceAsStream("/config.yml")));
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        dataFolder.mkdirs();
        try {
            Files.writeString(new File(dataFolder, "config.yml").toPath(), config.saveToString());
        } catch (IOException e) {
            // Bukkit logs a failed save; this stub throws instead.
            throw new UncheckedIOException(e);
        }
    }
}

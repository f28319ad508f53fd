// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names and runs console lines.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final CommandSender console = new CommandSender("CONSOLE");
    private final Map<String, Player> players = new HashMap<>();
    private Map<String, Map<String, String>> commands;
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        new Server().run(new File("."), new Scanner(System.in));
    }

    public void run(File folder, Scanner input) throws Exception {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Map<String, String>>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.setDataFolder(new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
        for (String line; input.hasNextLine() && !(line = input.nextLine()).equals("stop"); ) {
            dispatchCommand(console, line);
        }
        plugin.onDisable();
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Map<String, String> command = commands.get(words[0]);
        // sudo and perm exist only in this stub: sudo reruns the rest of the line as the named
        // player, creating it on first use.
        if (words[0].equals("sudo")) {
            return dispatchCommand(players.computeIfAbsent(words[1], Player::new), line.split(" ", 3)[2]);
        } else if (words[0].equals("perm")) {
            players.computeIfAbsent(words[1], Player::new).grant(words[2]);
        } else if (words[0].equals("give")) {
            // give only prints its arguments here, while Bukkit's give puts items in an inventory.
            System.out.println("Gave " + line.substring(5));
        } else if (command != null && !plugin.onCommand(sender, new Command(words[0]), words[0],
                Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.get("usage").replace("<command>", words[0]));
        }
        return command != null;
    }
}

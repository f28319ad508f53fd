/*
 * Gives players item kits defined in the plugin config through the kk command, or lists all kits
 * when no argument is given. onCommand checks that the kit exists and that the player has
 * permission, then asks onCooldown whether the kit was used too recently. If it was, difference
 * reports the wait; otherwise sendKit runs console give commands and records the time. The timer
 * map is shared state: sendKit writes it, and the other two methods read it.
 */
package me.IxsaNor.KitKat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class KitKat extends JavaPlugin {
    Logger log = Logger.getLogger("Minecraft");
    private String pre = "[KitKat] ";
    /**
     * Time of the last kit handed out, in milliseconds, keyed by player name, a space and the
     * lowercased kit name; this code never writes it to disk.
     */
    HashMap<String, Long> timer = new HashMap<String, Long>();
    @Override
    public void onDisable(){
        log.info(pre+"Disabled!");
    }
    @Override
    public void onEnable(){
        // Adds any missing default values to the loaded config and saves it, so the config file
        // gets those defaults.
        getConfig().options().copyDefaults(true);
        saveConfig();
        log.info(pre+"Enabled!");
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if(cmd.getName().equalsIgnoreCase("kk") && sender instanceof Player){
            Player player = (Player) sender;
            if(args.length==0){
                return getKits(player);
            }
            if(args.length==1) {
                // Lowercased so the config path, the permission node and the timer key all use the
                // same spelling.
                String kitName = args[0].toLowerCase();
                if (getConfig().contains("kits." + kitName)) {
                    if (player.hasPermission("KitKat.kit." + kitName)) {
                        if (onCooldown(player, kitName)) {
                            return difference(player, kitName);
                        }
                        return sendKit(player, kitName);
                    } else if (player.hasPermission("Kitkat.kit.*")) {
                        if (onCooldown(player, kitName)) {
                            return difference(player, kitName);
                        }
                        return sendKit(player, kitName);
                    } else {
                        player.sendMessage("You do not have permission to use this kit.");
                        return true;
                    }
                } else {
                    player.sendMessage("This kit does not exist!");
                    return true;
                }
            } else {
                player.sendMessage("Too many arguments.");
            }
            return true;
        }
        // False for other commands or for non-player senders, which lets Bukkit show the command's
        // usage.
        return false;
    }
    public boolean sendKit(Player player, String kitName){
        List<String> kitItems = getConfig().getStringList("kits." + kitName.toLowerCase()+".items");
        ListIterator<String> iterate = kitItems.listIterator();
        // An empty or missing item list gives nothing and returns before any time is stored, so no
        // cooldown starts.
        if(iterate.hasNext()) {
            log.info("Giving Kit: " + kitName + ", To: " + player.getName());
            while (iterate.hasNext()) {

                String line = iterate.next();
                // Each line needs at least three space-separated words; the give command uses the
                // first, then the third, then the second, and a shorter line makes the array index
                // throw.
                String[] splitLine = line.split(" ");
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),
                        "give " + player.getName() + " " + splitLine[0] + " " + splitLine[2] +" "+ splitLine[1]);

            }
        } else {
            return true;
        }
        long now = System.currentTimeMillis();
        String key = player.getName() + " " + kitName.toLowerCase();
        timer.put(key, now);
        log.info("Done giving kit: " + kitName + ", To: " + player.getName());
        return true;
    }
    public boolean onCooldown(Player player, String kitName) {
        String key = player.getName() + " " + kitName.toLowerCase();
        if (timer.containsKey(key)) {
            long time = timer.get(key);
            long now = System.currentTimeMillis();

            // Integer division truncates: 4500 ms elapsed gives 4 seconds, still under a cooldown
            // of 5.
            long dif = (now - time) / 1000;

            // A missing cooldown reads as 0, so that kit is never on cooldown.
            long cooldown = getConfig().getLong("kits." + kitName + ".cooldown");
            if (dif < cooldown) {
                return true;
            }
        }
        return false;
    }
    public boolean difference(Player player, String kitName){
        String key = player.getName() + " " + kitName.toLowerCase();
        // Unboxing throws if no time is stored, so onCommand only calls this after onCooldown has
        // returned true.
        long time = timer.get(key);
        long now = System.currentTimeMillis();

        long dif = (now - time) / 1000;

        long cooldown = getConfig().getLong("kits." + kitName + ".cooldown");
        // Example: a cooldown of 60 with 15 whole seconds elapsed reports 45 seconds left.
        long secondsLeft = cooldown - dif;
        player.sendMessage(ChatColor.RED + "You still have " + secondsLeft + " seconds before you can use this kit again!");
        return true;
    }
    public boolean getKits(Player player){
        // Reads only the top-level kit names; without a kits section the lookup returns null and
        // this line throws.
        Set<String> kitList = getConfig().getConfigurationSection("kits").getKeys(false);
        Iterator<String> kits = kitList.iterator();
        if(kits.hasNext()){
            player.sendMessage(ChatColor.GREEN + "List of available kits: ");
            while(kits.hasNext()){
                player.sendMessage(ChatColor.GREEN + kits.next());
            }
            return true;
        } else {
            player.sendMessage(ChatColor.RED + "There are no kits available!");
            return true;
        }
    }
}

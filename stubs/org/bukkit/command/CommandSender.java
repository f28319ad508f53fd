// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

public class CommandSender {
    private final String name;
    private final Set<String> permissions = new HashSet<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void grant(String permission) {
        permissions.add(permission.toLowerCase());
    }

    /**
     * Exact case-insensitive match only, without Bukkit's permission defaults.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission.toLowerCase());
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}

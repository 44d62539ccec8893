// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    /**
     * Null makes the server offer the online players' names that start with the last word.
     */
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}

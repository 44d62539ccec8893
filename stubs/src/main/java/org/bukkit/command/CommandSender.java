// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}

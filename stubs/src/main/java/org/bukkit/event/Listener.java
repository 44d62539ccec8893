// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.event;

public interface Listener {
}

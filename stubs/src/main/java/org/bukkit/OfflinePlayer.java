// Stand-in for the Minecraft server's API, not the server.

package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    /**
     * Null while the player is offline.
     */
    Player getPlayer();

    boolean isOnline();
}

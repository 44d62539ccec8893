// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends HumanEntity, OfflinePlayer {
    PlayerInventory getInventory();

    boolean teleport(Entity destination);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
}

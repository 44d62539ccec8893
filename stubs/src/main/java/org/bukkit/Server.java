// Stand-in for the Minecraft server's API, not the server.

package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    /**
     * Online players only; null when none has this UUID.
     */
    Player getPlayer(UUID id);

    /**
     * Online players only, the name matched without regard to case; null when none matches.
     */
    Player getPlayer(String name);

    Collection<? extends Player> getOnlinePlayers();

    /**
     * Every player ever seen, online ones included, in a new array.
     */
    OfflinePlayer[] getOfflinePlayers();

    OfflinePlayer getOfflinePlayer(UUID id);

    Inventory createInventory(InventoryHolder owner, int size, String title);

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();
}

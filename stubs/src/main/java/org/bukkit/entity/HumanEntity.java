// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface HumanEntity extends Entity, CommandSender {
    void openInventory(Inventory inventory);
}

// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event {
    private final Player player;
    private final Action action;
    private final ItemStack item;

    public PlayerInteractEvent(Player player, Action action, ItemStack item) {
        this.player = player;
        this.action = action;
        this.item = item;
    }

    public Action getAction() {
        return action;
    }

    /**
     * The item in the hand, null when the hand is empty.
     */
    public ItemStack getItem() {
        return item;
    }

    public Player getPlayer() {
        return player;
    }
}

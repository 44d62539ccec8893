/*
 * Base for the staff chest menus: each subclass passes its title to the constructor, builds and
 * sizes its inventory, and reacts to clicks in it.
 */
package net.welvono.staff.ui;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public abstract class UI {

    private String name;

    /**
     * Label that subclasses give to the emerald next-page button in slot 53.
     */
    public static final String BUTTON_NEXT = ChatColor.GREEN + "" + ChatColor.BOLD + "NEXT PAGE";
    public static final String BUTTON_PREVIOUS = ChatColor.RED + "" + ChatColor.BOLD + "PREVIOUS PAGE";

    public UI(String name) {
        this.name = name;
    }

    public abstract Inventory buildInventory();

    public abstract int calculateInventorySize();

    public abstract void handleClick(Event event);

    public String getName() {
        return name;
    }
}

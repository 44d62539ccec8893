/*
 * Builds a one-row information menu: a helmet in slot 0 summing up the online, ever-seen, frozen
 * and active-staff counts, and a minecart in slot 1 showing the host's local address.
 */
package net.welvono.staff.ui;

import java.net.InetAddress;
import java.util.Arrays;

import net.welvono.staff.WelvoNoStaff;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UIServerInformation extends UI {

    public UIServerInformation() {
        super(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "INFORMATION");
    }

    @Override
    public Inventory buildInventory() {
        Inventory inventory = WelvoNoStaff.getInstance().getServer().createInventory(null, calculateInventorySize(), getName());
        ItemMeta meta;

        ItemStack playerCount = new ItemStack(Material.DIAMOND_HELMET);

        ItemStack serverIp = new ItemStack(Material.MINECART);
        meta = serverIp.getItemMeta();
        meta.setDisplayName(ChatColor.BLUE + "" + ChatColor.BOLD + "Server IP");
        // If the local-host lookup throws, the stack trace is printed and the minecart keeps only
        // its title.
        try {
            meta.setLore(Arrays.asList(ChatColor.BLUE + "Server IP" + ChatColor.GRAY + ": " + InetAddress.getLocalHost().getHostAddress()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        serverIp.setItemMeta(meta);

        meta = playerCount.getItemMeta();
        meta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Player Information");
        // The counts are read once, when the menu is built, so an open menu does not refresh them.
        meta.setLore(Arrays.asList(ChatColor.GREEN + "Online Players" + ChatColor.GRAY + ": " + WelvoNoStaff.getInstance().getServer().getOnlinePlayers().size(), ChatColor.GREEN
                + "Total Players Seen" + ChatColor.GRAY + ": " + WelvoNoStaff.getInstance().getServer().getOfflinePlayers().length, ChatColor.GREEN + "Frozen Players" + ChatColor.GRAY
                + ": " + WelvoNoStaff.getInstance().getUtilStaff().getFrozenPlayers().size() ,ChatColor.GREEN + "Active Staff" + ChatColor.GRAY + ": " + WelvoNoStaff
                .getInstance().getUtilStaff().getActiveStaff().size()));

        playerCount.setItemMeta(meta);

        inventory.setItem(0, playerCount);
        inventory.setItem(1, serverIp);

        return inventory;
    }

    @Override
    public int calculateInventorySize() {
        // Fixed at one row of 9, which holds the two items.
        return 9;
    }

    /**
     * Left empty, so clicks in this menu cause no action here.
     */
    @Override
    public void handleClick(Event event) {
    }
}

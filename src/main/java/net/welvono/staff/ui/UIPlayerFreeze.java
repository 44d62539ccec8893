/*
 * Builds a chest menu with one player head for each online player and freezes or thaws that player
 * when a staff member left-clicks the head. calculateInventorySize rounds the online count up to
 * whole rows. buildInventory caps that size at 54 slots and lays out heads in the order the server
 * lists its players. handleClick reads the player back from the clicked head's skull owner, so
 * building the menu and handling its clicks share no state beyond the live server.
 */
package net.welvono.staff.ui;

import java.util.Arrays;

import net.welvono.staff.WelvoNoStaff;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class UIPlayerFreeze extends UI {

    public UIPlayerFreeze() {
        super(ChatColor.AQUA + "" + ChatColor.BOLD + "FREEZE");
    }

    @Override
    @SuppressWarnings("deprecation")
    public Inventory buildInventory() {
        // The size is capped at 54, the largest chest; with 60 players the rounded size of 63
        // becomes 54.
        Inventory inventory = WelvoNoStaff.getInstance().getServer().createInventory(null, (calculateInventorySize() > 54 ? 54 : calculateInventorySize()), getName());
        ItemStack nextPage = new ItemStack(Material.EMERALD_ORE);
        ItemMeta meta = nextPage.getItemMeta();
        meta.setDisplayName(UI.BUTTON_NEXT);
        nextPage.setItemMeta(meta);

        int i = 0;
        for (Player onlinePlayer : WelvoNoStaff.getInstance().getServer().getOnlinePlayers()) {
            // Setting the durability to the PLAYER ordinal selects the player-head form of the
            // skull item.
            ItemStack playerHead = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
            SkullMeta pMeta = (SkullMeta) playerHead.getItemMeta();
            // handleClick later reads this owner to find whom to freeze.
            pMeta.setOwningPlayer(onlinePlayer);
            pMeta.setDisplayName(onlinePlayer.getName());
            pMeta.setLore(Arrays.asList("Left-Click to Freeze the Player".replace("Left-Click", ChatColor.AQUA + "" + ChatColor.BOLD + "Left-Click" + ChatColor.GRAY)));
            playerHead.setItemMeta(pMeta);

            // Slots 45 and 53, the corners of the bottom row, never get a head; 53 holds the
            // next-page button, so heads that would come after slot 52 are left out.
            if (i == 45) {
                i++;
            }
            if (i == 53) {
                break;
            }

            inventory.setItem(i, playerHead);
            i++;
        }

        // The button appears only once the rounded size reaches 54, that is, with 46 or more
        // players online.
        if (calculateInventorySize() >= 54) {
            inventory.setItem(53, nextPage);
        }

        return inventory;
    }

    @Override
    public int calculateInventorySize() {
        // Rounds up to a multiple of 9: 10 players gives 10 % 9 = 1, so (10 / 9 + 1) * 9 = 18; 18
        // players stays 18, and 0 stays 0.
        return ((WelvoNoStaff.getInstance().getServer().getOnlinePlayers().size() % 9) != 0 ? ((WelvoNoStaff.getInstance().getServer().getOnlinePlayers().size() / 9) + 1) * 9 : WelvoNoStaff
                .getInstance().getServer().getOnlinePlayers().size());
    }

    @Override
    @SuppressWarnings("deprecation")
    public void handleClick(Event event) {
        if (!(event instanceof InventoryClickEvent)) {
            return;
        }
        if (((InventoryClickEvent) event).getClick() == ClickType.LEFT) {
            // Clicks on the two reserved corner slots are ignored.
            if (((InventoryClickEvent) event).getSlot() == 53 || ((InventoryClickEvent) event).getSlot() == 45) {
                return;
            }
            SkullMeta pMeta = (SkullMeta) ((InventoryClickEvent) event).getCurrentItem().getItemMeta();
            // A player who has left since the menu was built is neither frozen nor thawed.
            if (pMeta.getOwningPlayer().getPlayer() == null) {
                return;
            }
            // A true result from toggleFreeze sends the target "Cooling Off", a false one "Thawing
            // Out".
            if (WelvoNoStaff.getInstance().getUtilStaff().toggleFreeze(pMeta.getOwningPlayer().getUniqueId())) {
                pMeta.getOwningPlayer().getPlayer().sendMessage(WelvoNoStaff.Properties.PLUGIN_PREFIX_MESSAGE + ChatColor.AQUA + "Cooling Off" + ChatColor.GRAY + "...");
            } else {
                pMeta.getOwningPlayer().getPlayer().sendMessage(WelvoNoStaff.Properties.PLUGIN_PREFIX_MESSAGE + ChatColor.AQUA + "Thawing Out" + ChatColor.GRAY + "...");
            }
        }

    }
}

/*
 * Shows a head for each online player and, depending on the mouse button and the clicker's
 * permissions, teleports the staff member to that player or that player to the staff member.
 * Sizing and layout follow the same rounding to rows, 54-slot cap and reserved slot 45 as the
 * freeze menu. handleClick finds the target by passing the clicked head's display name to the
 * server's player-name lookup, so the head must carry the player's name as its title.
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

public class UIPlayerTeleport extends UI {

    public UIPlayerTeleport() {
        super(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "TELEPORT");
    }

    @Override
    @SuppressWarnings("deprecation")
    public Inventory buildInventory() {
        Inventory inventory = WelvoNoStaff.getInstance().getServer().createInventory(null, (calculateInventorySize() > 54 ? 54 : calculateInventorySize()), getName());
        ItemStack nextPage = new ItemStack(Material.EMERALD_ORE);
        ItemMeta meta = nextPage.getItemMeta();
        meta.setDisplayName(UI.BUTTON_NEXT);
        nextPage.setItemMeta(meta);

        int i = 0;
        for (Player onlinePlayer : WelvoNoStaff.getInstance().getServer().getOnlinePlayers()) {
            ItemStack playerHead = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
            SkullMeta pMeta = (SkullMeta) playerHead.getItemMeta();
            // handleClick finds the target through this display name.
            pMeta.setDisplayName(onlinePlayer.getName());
            pMeta.setLore(Arrays.asList("Left-Click to teleport to the Player".replace("Left-Click", ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "Left-Click" + ChatColor.GRAY), "Right-Click to teleport the Player to you."
                    .replace("Right-Click", ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "Right-Click" + ChatColor.GRAY)));
            pMeta.setOwningPlayer(onlinePlayer);
            playerHead.setItemMeta(pMeta);

            // Slots 45 and 53 get no head; heads that would come after slot 52 are left out.
            if (i == 45) {
                i++;
            }
            if (i == 53) {
                break;
            }

            inventory.setItem(i, playerHead);
            i++;
        }

        // The button needs a rounded size above 54: 55 players (size 63) shows it, but 46 to 54
        // players (size 54) do not.
        if (calculateInventorySize() > 54) {
            inventory.setItem(53, nextPage);
        }

        return inventory;
    }

    @Override
    public int calculateInventorySize() {
        // Rounds the online count up to whole rows of 9; for example, 28 players gives (28 / 9 +
        // 1) * 9 = 36.
        return ((WelvoNoStaff.getInstance().getServer().getOnlinePlayers().size() % 9) != 0 ? ((WelvoNoStaff.getInstance().getServer().getOnlinePlayers().size() / 9) + 1) * 9 : WelvoNoStaff
                .getInstance().getServer().getOnlinePlayers().size());
    }

    @Override
    public void handleClick(Event event) {
        if (!(event instanceof InventoryClickEvent))
            return;

        // The clicker is fetched again by UUID as an online Player, because getWhoClicked returns
        // a HumanEntity.
        Player clicker = WelvoNoStaff.getInstance().getServer().getPlayer(((InventoryClickEvent) event).getWhoClicked().getUniqueId());
        Player target = WelvoNoStaff.getInstance().getServer().getPlayer(((InventoryClickEvent) event).getCurrentItem().getItemMeta().getDisplayName());

        // If either lookup finds no online player, for instance because the target left after the
        // menu was built, the click does nothing.
        if (clicker == null || target == null) {
            return;
        }


        // A left click with permission welvono.staff.teleport.a passes the clicker's UUID first
        // and the target's second, which matches the lore's "teleport to the Player".
        if (((InventoryClickEvent) event).getClick() == ClickType.LEFT) {
            if (((InventoryClickEvent) event).getWhoClicked().hasPermission("welvono.staff.teleport.a"))
                WelvoNoStaff.getInstance().getUtilStaff().teleportPlayer(clicker.getUniqueId(), target.getUniqueId());
        }

        // A right click needs the .b permission and reverses the argument order, which matches the
        // lore's "teleport the Player to you".
        if (((InventoryClickEvent) event).getClick() == ClickType.RIGHT) {
            if (((InventoryClickEvent) event).getWhoClicked().hasPermission("welvono.staff.teleport.b"))
                WelvoNoStaff.getInstance().getUtilStaff().teleportPlayer(target.getUniqueId(), clicker.getUniqueId());
        }

    }
}

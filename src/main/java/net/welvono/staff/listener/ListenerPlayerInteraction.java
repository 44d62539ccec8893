/*
 * Enforces restrictions for staff-mode and frozen players and connects staff items to menus. A
 * right-click in the air with a named item opens the matching menu when its material, display name
 * and permission line up. Clicks inside a menu are routed by the inventory title to that menu's
 * handleClick. Menus are fetched by list position from WelvoNoStaff.getUI, so indices 0 to 3 must
 * stay teleport, server information, reports and freeze as registerUI adds them. Staff-mode
 * players cannot take damage, lose hunger, drop, pick up, place or break, and frozen players
 * cannot change position.
 */
package net.welvono.staff.listener;

import net.welvono.staff.WelvoNoStaff;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.server.MapInitializeEvent;

public class ListenerPlayerInteraction implements Listener {
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Only RIGHT_CLICK_AIR counts, so right-clicking a block with a staff item does not open a
        // menu.
        if (event.getAction() != Action.RIGHT_CLICK_AIR) return;
        // The guards run in this order so each later call is made only on a non-null item, meta
        // and name.
        if (event.getItem() == null) return;
        if (event.getItem().getType() == Material.AIR) return;
        if (event.getItem().getItemMeta() == null) return;
        if (event.getItem().getItemMeta().getDisplayName() == null) return;

        // Index 3 is the freeze menu; it needs packed ice whose display name equals the menu name,
        // plus the freeze permission.
        if (event.getItem().getType() == Material.PACKED_ICE && event.getItem().getItemMeta().getDisplayName().equals(WelvoNoStaff.getInstance().getUI().get(3).getName()) && event.getPlayer().hasPermission("welvono.staff.freeze")) {
            event.getPlayer().openInventory(WelvoNoStaff.getInstance().getUI().get(3).buildInventory());
        }

        // Each check is a separate if rather than else-if, but an item has one material and one
        // name, so at most one menu matches.
        if (event.getItem().getType() == Material.BOOK && event.getItem().getItemMeta().getDisplayName().equals(WelvoNoStaff.getInstance().getUI().get(2).getName()) && event.getPlayer().hasPermission("welvono.staff.report.a")) {
            event.getPlayer().openInventory(WelvoNoStaff.getInstance().getUI().get(2).buildInventory());
        }

        if (event.getItem().getType() == Material.MAP && event.getItem().getItemMeta().getDisplayName().equals(WelvoNoStaff.getInstance().getUI().get(1).getName()) && event.getPlayer().hasPermission("welvono.staff.server")) {
            event.getPlayer().openInventory(WelvoNoStaff.getInstance().getUI().get(1).buildInventory());
        }

        // Either teleport permission is enough to open the teleport menu.
        if (event.getItem().getType() == Material.COMPASS && event.getItem().getItemMeta().getDisplayName().equals(WelvoNoStaff.getInstance().getUI().get(0).getName()) && (event.getPlayer().hasPermission("welvono.staff.teleport.a") || event.getPlayer().hasPermission("welvono.staff.teleport.b"))) {
            event.getPlayer().openInventory(WelvoNoStaff.getInstance().getUI().get(0).buildInventory());
        }
    }

    @EventHandler
    public void onPlayerInventoryClick(InventoryClickEvent event) {
        // The clicked inventory is null when the click lands outside any inventory window.
        if (event.getClickedInventory() == null) return;
        if (event.getClickedInventory().getName() == null) return;
        if (event.getCurrentItem() == null) return;
        if (event.getCurrentItem().getItemMeta() == null) return;
        if (event.getCurrentItem().getItemMeta().getDisplayName() == null) return;

        // Menus are told apart by title; the server information menu at index 1 has no handler
        // here, so clicks in it are only cancelled below.
        if (event.getClickedInventory().getName().equals(WelvoNoStaff.getInstance().getUI().get(0).getName()) && (event.getWhoClicked().hasPermission("welvono.staff.teleport.a") || event.getWhoClicked().hasPermission("welvono.staff.teleport.b"))) {
            WelvoNoStaff.getInstance().getUI().get(0).handleClick(event);
        }

        if (event.getClickedInventory().getName().equals(WelvoNoStaff.getInstance().getUI().get(2).getName()) && event.getWhoClicked().hasPermission("welvono.staff.report.a")) {
            WelvoNoStaff.getInstance().getUI().get(2).handleClick(event);
        }

        if (event.getClickedInventory().getName().equals(WelvoNoStaff.getInstance().getUI().get(3).getName()) && event.getWhoClicked().hasPermission("welvono.staff.freeze")) {
            WelvoNoStaff.getInstance().getUI().get(3).handleClick(event);
        }

        // Cancelled in the staff menus, and for players in staff mode so that their staff items stay
        // put; other players move their named items freely.
        if (WelvoNoStaff.getInstance().getUtilStaff().isActive(event.getWhoClicked().getUniqueId()) || WelvoNoStaff.getInstance().getUI().stream().anyMatch(ui -> ui.getName().equals(event.getClickedInventory().getName()))) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        // Any damage cause is cancelled for staff-mode players; non-player entities fall through
        // because of the instanceof check.
        if (event.getEntity() instanceof Player && WelvoNoStaff.getInstance().getUtilStaff().isActive(event.getEntity().getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerHungerChange(FoodLevelChangeEvent event) {
        if (event.getEntity() instanceof Player && WelvoNoStaff.getInstance().getUtilStaff().isActive(event.getEntity().getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerItemDrop(PlayerDropItemEvent event) {
        if (WelvoNoStaff.getInstance().getUtilStaff().isActive(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerItemPickup(EntityPickupItemEvent event) {
        // The picking-up entity may be a mob, so only players in staff mode are blocked.
        if (event.getEntity() instanceof Player && WelvoNoStaff.getInstance().getUtilStaff().isActive(event.getEntity().getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerMakeMap(MapInitializeEvent event) {
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        if (WelvoNoStaff.getInstance().getUtilStaff().isFrozen(event.getPlayer().getUniqueId())) {
            // Only x, y and z are compared, so a frozen player can still look around: from (10,
            // 64, 10) to the same spot with a new yaw passes, while moving to (10.1, 64, 10) is
            // cancelled and leaves the player at the old position.
            if (event.getFrom().getX() != event.getTo().getX() || event.getFrom().getY() != event.getTo().getY() || event.getFrom().getZ() != event.getTo().getZ()) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onPlayerPlaceBlock(BlockPlaceEvent event) {
        // Frozen players and staff-mode players are both blocked from placing blocks.
        if (WelvoNoStaff.getInstance().getUtilStaff().isFrozen(event.getPlayer().getUniqueId()) || WelvoNoStaff.getInstance().getUtilStaff().isActive(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerBreakBlock(BlockBreakEvent event) {
        if (WelvoNoStaff.getInstance().getUtilStaff().isFrozen(event.getPlayer().getUniqueId()) || WelvoNoStaff.getInstance().getUtilStaff().isActive(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }
}

/*
 * Keeps the in-memory staff state: who is in staff mode and their saved inventories, open and
 * finished reports, frozen players, and pending teleports. Getters hand out the live collections,
 * so other classes such as UtilEffects read and change them directly. The toggle methods flip a
 * player's membership and return the new state. toggleStaff also swaps the player's inventory
 * between their own items and the staff tool items.
 */
package net.welvono.staff.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.welvono.staff.WelvoNoStaff;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UtilStaff {
    private List<UUID> activeStaff = new ArrayList<>();

    /**
     * Inventory contents saved when a player enters staff mode, keyed by player, and given back
     * when they leave.
     */
    private Map<UUID, ItemStack[]> staffInventories = new HashMap<>();

    private List<UUID> reportingPlayers = new ArrayList<>();
    /**
     * Open reports keyed by reporter, plus finished reports in the order they were closed.
     */
    private Map<UUID, UtilReport> currentReports = new HashMap<>();
    private List<UtilReport> playerReports = new ArrayList<>();

    private List<UUID> frozenPlayers = new ArrayList<>();

    /**
     * Remaining countdown per teleporting player, decremented by UtilEffects.handleTeleport, and
     * the UUID of the player each one will be sent to.
     */
    private Map<UUID, Integer> teleportingPlayers = new HashMap<>();
    private Map<UUID, UUID> teleportingPlayerMap = new HashMap<>();

    public List<UUID> getActiveStaff() {
        return activeStaff;
    }

    public Map<UUID, ItemStack[]> getStaffInventories() {
        return staffInventories;
    }

    public List<UUID> getReportingPlayers() {
        return reportingPlayers;
    }

    public Map<UUID, UtilReport> getCurrentReports() {
        return currentReports;
    }

    public List<UtilReport> getPlayerReports() {
        return playerReports;
    }

    public List<UUID> getFrozenPlayers() {
        return frozenPlayers;
    }

    public Map<UUID, Integer> getTeleportingPlayers() {
        return teleportingPlayers;
    }

    public Map<UUID, UUID> getTeleportingPlayerMap() {
        return teleportingPlayerMap;
    }

    public boolean isActive(UUID uuid) {
        return getActiveStaff().contains(uuid);
    }

    public boolean isReporting(UUID uuid) {
        return getReportingPlayers().contains(uuid);
    }

    public boolean isFrozen(UUID uuid) {
        return getFrozenPlayers().contains(uuid);
    }

    /**
     * List membership is changed before the inventory calls because storeInventory only runs for
     * active staff and restoreInventory only for inactive players. In the other order, both would
     * return early.
     */
    public boolean toggleStaff(UUID uuid) {
        if (getActiveStaff().contains(uuid)) {
            getActiveStaff().remove(uuid);

            restoreInventory(uuid);
        } else {
            getActiveStaff().add(uuid);

            storeInventory(uuid);
            loadStaffInventory(uuid);
        }

        return isActive(uuid);
    }

    /**
     * If the reporter already has an open report, it is closed and moved into the finished list,
     * and reportedUUID is ignored. Otherwise a new report with an empty description is opened.
     * Returns true while a report is open.
     */
    public boolean toggleReporting(UUID reportingUUID, UUID reportedUUID) {
        if (getReportingPlayers().contains(reportingUUID)) {
            getReportingPlayers().remove(reportingUUID);

            getPlayerReports().add(getCurrentReports().get(reportingUUID));
            getCurrentReports().remove(reportingUUID);
        } else {
            getReportingPlayers().add(reportingUUID);

            getCurrentReports().put(reportingUUID, new UtilReport(reportingUUID, reportedUUID, ""));
        }

        return isReporting(reportingUUID);
    }

    public boolean toggleFreeze(UUID uuid) {
        if (getFrozenPlayers().contains(uuid))
            getFrozenPlayers().remove(uuid);
        else
            getFrozenPlayers().add(uuid);

        return getFrozenPlayers().contains(uuid);
    }

    /**
     * Starts an 80-step countdown toward the destination player. Calling again for the same player
     * restarts it and replaces the destination.
     */
    public void teleportPlayer(UUID uuid, UUID destinationUUID) {
        getTeleportingPlayers().put(uuid, 80);
        getTeleportingPlayerMap().put(uuid, destinationUUID);
    }

    public void storeInventory(UUID uuid) {
        if (!isActive(uuid)) return;

        getStaffInventories().put(uuid, Bukkit.getServer().getPlayer(uuid).getInventory().getContents());
        Bukkit.getServer().getPlayer(uuid).getInventory().clear();
    }

    public void restoreInventory(UUID uuid) {
        if (isActive(uuid)) return;

        Bukkit.getServer().getPlayer(uuid).getInventory().setContents(getStaffInventories().get(uuid));
        getStaffInventories().remove(uuid);
    }

    /**
     * Fills hotbar slots 0 to 3 with named tools: compass (UI entry 0), packed ice (entry 3), book
     * (entry 2) and map (entry 1). Other slots keep their contents, which after storeInventory are
     * empty.
     */
    public void loadStaffInventory(UUID uuid) {
        ItemStack serverInformation = new ItemStack(Material.MAP);
        ItemStack playerTeleport = new ItemStack(Material.COMPASS);
        ItemStack playerReports = new ItemStack(Material.BOOK);
        ItemStack playerFreeze = new ItemStack(Material.PACKED_ICE);

        ItemMeta meta = serverInformation.getItemMeta();
        meta.setDisplayName(WelvoNoStaff.getInstance().getUI().get(1).getName());
        serverInformation.setItemMeta(meta);

        meta = playerTeleport.getItemMeta();
        meta.setDisplayName(WelvoNoStaff.getInstance().getUI().get(0).getName());
        playerTeleport.setItemMeta(meta);

        meta = playerFreeze.getItemMeta();
        meta.setDisplayName(WelvoNoStaff.getInstance().getUI().get(3).getName());
        playerFreeze.setItemMeta(meta);

        meta = playerReports.getItemMeta();
        meta.setDisplayName(WelvoNoStaff.getInstance().getUI().get(2).getName());
        playerReports.setItemMeta(meta);

        WelvoNoStaff.getInstance().getServer().getPlayer(uuid).getInventory().setItem(3, serverInformation);
        WelvoNoStaff.getInstance().getServer().getPlayer(uuid).getInventory().setItem(0, playerTeleport);
        WelvoNoStaff.getInstance().getServer().getPlayer(uuid).getInventory().setItem(1, playerFreeze);
        WelvoNoStaff.getInstance().getServer().getPlayer(uuid).getInventory().setItem(2, playerReports);
    }
}

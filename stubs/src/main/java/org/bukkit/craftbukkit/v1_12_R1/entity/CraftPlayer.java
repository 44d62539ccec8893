// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A player of the stand-in server. It prints what it is sent, colour codes stripped, and keeps
 * each printed line.
 */
public class CraftPlayer implements Player {
    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final EntityPlayer handle = new EntityPlayer(this);
    private final Set<String> permissions = new HashSet<>();
    private final List<String> received = new ArrayList<>();
    private Location location = new Location(0, 64, 0);
    private Inventory openInventory;
    private boolean op, online;

    public CraftPlayer(String name) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * A permission that the player was not given is theirs only when they are an operator.
     */
    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        print("[" + name + "] " + message);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        print("[" + name + "] title " + title + " / " + subtitle);
    }

    @Override
    public boolean teleport(Entity destination) {
        location = destination.getLocation();
        print(name + " teleported to " + location);
        return true;
    }

    @Override
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        print("[" + name + "] opens " + inventory.getName() + " (" + inventory.getSize() + " slots)");
        show(inventory);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    /**
     * Prints a line for each filled slot: slot, material, display name and lore (host part).
     */
    public void show(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            ItemMeta meta = item == null ? null : item.getItemMeta();
            if (meta == null)
                continue;
            print("[" + name + "]   " + slot + " " + item.getType() + (meta.getDisplayName() == null ? "" : " " + meta.getDisplayName())
                    + (meta.getLore() == null ? "" : ": " + String.join(" / ", meta.getLore())));
        }
    }

    /**
     * Prints the line without colour codes and keeps it (host part).
     */
    public void print(String line) {
        line = line.replaceAll("\u00A7.", "");
        received.add(line);
        System.out.println(line);
    }

    /**
     * Every line printed for this player (host part).
     */
    public List<String> getReceived() {
        return received;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Comes online with exactly the operator flag and permissions given (host part).
     */
    public void join(boolean op, String... permissions) {
        this.op = op;
        this.permissions.clear();
        this.permissions.addAll(Arrays.asList(permissions));
        online = true;
    }

    public void quit() {
        online = false;
        openInventory = null;
    }
}

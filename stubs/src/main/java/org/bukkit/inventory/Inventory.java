// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.inventory;

public class Inventory {
    private final String name;
    protected final ItemStack[] items;

    public Inventory(int size, String name) {
        this.name = name;
        this.items = new ItemStack[size];
    }

    /**
     * The title that the inventory was created with.
     */
    public String getName() {
        return name;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }
}

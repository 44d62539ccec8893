// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    /**
     * The amount and damage value change nothing that a caller reads.
     */
    public ItemStack(Material type, int amount, short damage) {
        this(type);
    }

    public Material getType() {
        return type;
    }

    /**
     * A copy, so changes count only once handed to setItemMeta; null for AIR.
     */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR)
            return null;
        if (meta != null)
            return meta.clone();
        return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
    }
}

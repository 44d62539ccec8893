// Stand-in for the Minecraft server's API, not the server.

package org.bukkit;

public enum Material {
    AIR, MAP, COMPASS, BOOK, PACKED_ICE, EMERALD_ORE, SKULL_ITEM, DIAMOND_HELMET, MINECART
}

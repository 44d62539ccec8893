// Stand-in for the Minecraft server's API, not the server.

package org.bukkit;

/**
 * The ordinal is the damage value of the head item, so PLAYER is 3.
 */
public enum SkullType {
    SKELETON, WITHER, ZOMBIE, PLAYER
}

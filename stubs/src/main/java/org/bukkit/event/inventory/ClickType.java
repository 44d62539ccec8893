// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT, SHIFT_LEFT
}

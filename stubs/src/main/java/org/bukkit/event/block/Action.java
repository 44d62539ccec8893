// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR
}

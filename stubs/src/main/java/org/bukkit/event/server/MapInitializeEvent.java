// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.event.server;

import org.bukkit.event.Event;

public class MapInitializeEvent extends Event {
}

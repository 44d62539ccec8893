// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.command;

public abstract class Command {
}

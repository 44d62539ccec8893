// Stand-in for the Minecraft server's API, not the server.

package org.bukkit;

public enum ChatColor {
    GOLD('6'), BOLD('l'), DARK_GRAY('8'), GRAY('7'), RED('c'), GREEN('a'), AQUA('b'), LIGHT_PURPLE('d'), BLUE('9');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}

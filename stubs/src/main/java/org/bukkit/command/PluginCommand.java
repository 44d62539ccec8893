// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A command that plugin.yml declares. The server registers its aliases from plugin.yml, so
 * setAliases only records the list.
 */
public class PluginCommand extends Command {
    private final String name;
    private CommandExecutor executor;
    private TabCompleter tabCompleter;
    private String permission, usage, description, permissionMessage;
    private List<String> aliases;

    public PluginCommand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAliases(List<String> aliases) {
        this.aliases = aliases;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }

    /**
     * A sender without the permission gets the permission message and nothing runs; an executor
     * that answers false makes the sender get the usage (host part).
     */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!testPermission(sender))
            return;
        if (!executor.onCommand(sender, this, label, args) && usage != null)
            sender.sendMessage(usage);
    }

    /**
     * The completer's answer, or when it answers null the online players' names that start with the
     * last word (host part).
     */
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        if (permission != null && !sender.hasPermission(permission))
            return new ArrayList<>();
        List<String> completions = tabCompleter == null ? null : tabCompleter.onTabComplete(sender, this, label, args);
        if (completions != null)
            return completions;
        completions = new ArrayList<>();
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            if (player.getName().toLowerCase().startsWith(last))
                completions.add(player.getName());
        }
        return completions;
    }

    private boolean testPermission(CommandSender sender) {
        if (permission == null || sender.hasPermission(permission))
            return true;
        if (permissionMessage != null)
            sender.sendMessage(permissionMessage);
        return false;
    }
}

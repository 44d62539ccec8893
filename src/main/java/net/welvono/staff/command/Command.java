/*
 * Abstract base for the plugin's commands that holds each command's fixed metadata and adapts the
 * subclass's onCommand and onTabComplete into Bukkit CommandExecutor and TabCompleter objects,
 * which WelvoNoStaff.registerCommands attaches to the matching plugin command.
 */
package net.welvono.staff.command;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public abstract class Command {
    private final String name;
    private final String permission;
    private final String usage;
    private final String description;
    private final List<String> aliases;

    public Command(String name, String permission, String usage, String description, String[] aliases) {
        this.name = name;
        this.permission = permission;
        this.usage = usage;
        this.description = description;
        // Arrays.asList gives a fixed-size list backed by the passed array, so aliases cannot be
        // added to or removed from it later.
        this.aliases = Arrays.asList(aliases);
    }

    /**
     * The Bukkit type is written with its full name because this class's own name is Command.
     */
    public abstract boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args);
    public abstract List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command command, String label, String[] args);

    public String getName() {
        return this.name;
    }

    public String getPermission() {
        return this.permission;
    }

    public String getUsage() {
        return this.usage;
    }

    public String getDescription() {
        return this.description;
    }

    public List<String> getAliases() {
        return this.aliases;
    }

    public CommandExecutor buildCommandExecutor() {
        return new CommandExecutor() {
            @Override
            public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
                // Command.this is needed because the anonymous class's own onCommand would
                // otherwise call itself.
                return Command.this.onCommand(sender, command, label, args);
            }
        };
    }

    public TabCompleter buildTabCompleter() {
        return new TabCompleter() {
            @Override
            public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
                return Command.this.onTabComplete(sender, command, label, args);
            }
        };
    }
}

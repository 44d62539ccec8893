/*
 * Bukkit plugin entry point that builds the shared state every other class reaches through the
 * static getInstance, then wires up commands, permissions, event listeners, menus and repeating
 * tasks in a fixed order. The registration steps depend on that order: lists must exist before
 * anything is added, and permissions are read from the already built command list. Listeners look
 * menus up by list position, so the order in registerUI is part of the contract. On shutdown,
 * online players whose inventories are still stored by UtilStaff are toggled back through
 * toggleStaff.
 */
package net.welvono.staff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.welvono.staff.command.Command;
import net.welvono.staff.command.CommandReport;
import net.welvono.staff.command.CommandStaff;
import net.welvono.staff.listener.ListenerPlayerChat;
import net.welvono.staff.listener.ListenerPlayerConnection;
import net.welvono.staff.listener.ListenerPlayerInteraction;
import net.welvono.staff.ui.UI;
import net.welvono.staff.ui.UIPlayerFreeze;
import net.welvono.staff.ui.UIPlayerReports;
import net.welvono.staff.ui.UIPlayerTeleport;
import net.welvono.staff.ui.UIServerInformation;
import net.welvono.staff.util.UtilEffects;
import net.welvono.staff.util.UtilStaff;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class WelvoNoStaff extends JavaPlugin {
    /**
     * Assigned in registerInstances, so getInstance returns null until onEnable has started.
     */
    private static WelvoNoStaff welvoNoStaff;

    private List<Command> welvoNoCommands;
    private List<Listener> welvoNoListeners;
    private List<Permission> welvoNoPermissions;
    private List<UI> welvoNoUI;
    /**
     * Keyed by the scheduler's task id, so a task can be found again by the number getTaskId
     * reports.
     */
    private Map<Integer, BukkitTask> welvoNoTasks;
    private UtilStaff utilStaff;
    private UtilEffects utilEffects;

    @Override
    public void onEnable() {
        // Has to run first: every later register step adds to the lists created here, and would
        // fail with a null list otherwise.
        registerInstances();
        registerCommands();
        // Runs after registerCommands because it derives one permission node from each command
        // already in welvoNoCommands.
        registerPermissions();
        registerListeners();
        // Insertion order fixes the indices listeners use: 0 teleport, 1 server information, 2
        // reports, 3 freeze.
        registerUI();
        registerMisc();
    }

    @Override
    public void onDisable() {
        // The keys are copied into a plain list first, so the toggling loop below walks a fixed
        // snapshot rather than the map's live key view.
        List<UUID> toRemove = new ArrayList<>();

        for (UUID uuid : getUtilStaff().getStaffInventories().keySet()) {
            toRemove.add(uuid);
        }

        for (UUID uuid : toRemove) {
            // Players who are offline are skipped and stay in the stored-inventory map untouched.
            if (Bukkit.getServer().getPlayer(uuid) != null && Bukkit.getServer().getPlayer(uuid).isOnline())
                getUtilStaff().toggleStaff(uuid);
        }
    }

    private void registerInstances() {
        welvoNoStaff = this;
        welvoNoCommands = new ArrayList<>();
        welvoNoListeners = new ArrayList<>();
        welvoNoPermissions = new ArrayList<>();
        welvoNoUI = new ArrayList<>();
        welvoNoTasks = new HashMap<>();
        utilStaff = new UtilStaff();
        utilEffects = new UtilEffects();
    }

    private void registerCommands() {
        welvoNoCommands.add(new CommandReport());
        welvoNoCommands.add(new CommandStaff());

        for (Command command : welvoNoCommands) {
            // getCommand only finds commands declared in the plugin's plugin.yml, so each Command
            // name must be declared there.
            getCommand(command.getName()).setExecutor(command.buildCommandExecutor());
            getCommand(command.getName()).setTabCompleter(command.buildTabCompleter());
            getCommand(command.getName()).setPermission(command.getPermission());
            getCommand(command.getName()).setUsage(command.getUsage());
            getCommand(command.getName()).setDescription(command.getDescription());
            getCommand(command.getName()).setAliases(command.getAliases());
            // The permission message reuses the plugin prefix and the same » separator as
            // Properties.PLUGIN_PREFIX_MESSAGE, followed by red text.
            getCommand(command.getName()).setPermissionMessage(Properties.PLUGIN_PREFIX + ChatColor.DARK_GRAY + ChatColor.BOLD + "\u00BB" + " " + ChatColor.RED + "Invalid Permissions!!");
        }
    }

    private void registerPermissions() {
        for (Command command : welvoNoCommands) {
            // Each command contributes its own node, for example "welvono.staff.report" and
            // "welvono.staff.staff", ahead of the fixed menu nodes below.
            welvoNoPermissions.add(new Permission(command.getPermission()));
        }

        welvoNoPermissions.add(new Permission("welvono.staff.teleport.a"));
        welvoNoPermissions.add(new Permission("welvono.staff.teleport.b"));
        welvoNoPermissions.add(new Permission("welvono.staff.freeze"));
        welvoNoPermissions.add(new Permission("welvono.staff.server"));
        welvoNoPermissions.add(new Permission("welvono.staff.report.a"));
        welvoNoPermissions.add(new Permission("welvono.staff.report.b"));

        for (Permission permission : welvoNoPermissions) {
            getServer().getPluginManager().addPermission(permission);
        }
    }

    private void registerListeners() {
        welvoNoListeners.add(new ListenerPlayerChat());
        welvoNoListeners.add(new ListenerPlayerConnection());
        welvoNoListeners.add(new ListenerPlayerInteraction());

        for (Listener listener : welvoNoListeners) {
            getServer().getPluginManager().registerEvents(listener, this);
        }
    }

    private void registerUI() {
        welvoNoUI.add(new UIPlayerTeleport());
        welvoNoUI.add(new UIServerInformation());
        welvoNoUI.add(new UIPlayerReports());
        welvoNoUI.add(new UIPlayerFreeze());
    }

    private void registerMisc() {
        // Per Tick Task!!
        BukkitTask perTick = getServer().getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                getUtilEffects().handleFreeze();
                getUtilEffects().handleTeleport();
            }
        }, 0L, 1L);

        // Per Tick Task!! (every 10)
        BukkitTask perTick10 = getServer().getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
            }
        }, 0L, 10L);

        // Per Second Task!!
        BukkitTask perSecond = getServer().getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                getUtilEffects().handleTeleport();
            }
        }, 0L, 20L);

        // All three tasks are kept by id so they remain reachable through getWelvoNoTasks.
        welvoNoTasks.put(perTick.getTaskId(), perTick);
        welvoNoTasks.put(perTick10.getTaskId(), perTick10);
        welvoNoTasks.put(perSecond.getTaskId(), perSecond);
    }

    public static WelvoNoStaff getInstance() { return welvoNoStaff; }
    public List<Command> getCommands() {
        return welvoNoCommands;
    }
    public List<UI> getUI() { return welvoNoUI; }
    public Map<Integer, BukkitTask> getWelvoNoTasks() { return welvoNoTasks; }
    public UtilStaff getUtilStaff() {
        return utilStaff;
    }
    public UtilEffects getUtilEffects() { return utilEffects; }

    /**
     * Chat prefixes built in layers: the bracketed form wraps PLUGIN_PREFIX, and the staff-chat
     * form builds on the bracketed one.
     */
    public static class Properties {
        /**
         * The leading empty string turns the ChatColor additions into string concatenation; two
         * enum values cannot be added directly.
         */
        public static final String PLUGIN_PREFIX = "" + ChatColor.GOLD + ChatColor.BOLD + "PHStaff";
        public static final String PLUGIN_PREFIX_BRACKETS = "" + ChatColor.DARK_GRAY + ChatColor.BOLD + "[" + PLUGIN_PREFIX + ChatColor.DARK_GRAY + ChatColor.BOLD + "]";
        /**
         * Ends in gray, so message text appended after it shows gray unless it sets its own color.
         */
        public static final String PLUGIN_PREFIX_MESSAGE = PLUGIN_PREFIX + ChatColor.DARK_GRAY + ChatColor.BOLD + "\u00BB" + " " + ChatColor.GRAY;
        public static final String PLUGIN_PREFIX_STAFF_CHAT = PLUGIN_PREFIX_BRACKETS + ChatColor.GOLD + " ";
    }
}

// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The stand-in server: it loads one plugin from its plugin.yml, dispatches commands and events,
 * runs ticks and lets players join and leave, all in memory. main plays it from a console.
 */
public class CraftServer implements Server {
    private static final Map<String, Function<Player, Event>> ACTIONS = new HashMap<>();

    static {
        ACTIONS.put("place", BlockPlaceEvent::new);
        ACTIONS.put("break", BlockBreakEvent::new);
        ACTIONS.put("drop", PlayerDropItemEvent::new);
        ACTIONS.put("pickup", EntityPickupItemEvent::new);
        ACTIONS.put("damage", EntityDamageEvent::new);
        ACTIONS.put("hunger", FoodLevelChangeEvent::new);
    }

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<UUID, CraftPlayer> seen = new LinkedHashMap<>();
    private final List<CraftPlayer> online = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(("[Console] " + message).replaceAll("\u00A7.", ""));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private JavaPlugin plugin;

    public CraftServer() {
        Bukkit.setServer(this);
    }

    @Override
    public Player getPlayer(UUID id) {
        CraftPlayer player = seen.get(id);
        return player != null && player.isOnline() ? player : null;
    }

    @Override
    public Player getPlayer(String name) {
        // Bukkit's CraftServer also accepts a name prefix here, picking the closest match; this
        // stub matches only the whole name, ignoring case.
        for (CraftPlayer player : online) {
            if (player.getName().equalsIgnoreCase(name))
                return player;
        }
        return null;
    }

    @Override
    public List<CraftPlayer> getOnlinePlayers() {
        return Collections.unmodifiableList(online);
    }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        return seen.values().toArray(new OfflinePlayer[0]);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        return seen.get(id);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is ignored here, unlike CraftBukkit, whose inventory keeps it as its holder.
        return new Inventory(size, title);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * A command that plugin.yml declares under this name, not an alias; null for any other.
     */
    public PluginCommand getPluginCommand(String name) {
        PluginCommand command = commands.get(name);
        // CraftBukkit looks the name up among aliases too and returns that command; here an alias
        // gives null.
        return command != null && command.getName().equals(name) ? command : null;
    }

    /**
     * Reads plugin.yml through the class loader, registers its commands and their aliases,
     * creates the main class and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, List<String>>> declared = (Map<String, Map<String, List<String>>>) description.get("commands");
        for (Map.Entry<String, Map<String, List<String>>> entry : declared.entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey());
            commands.put(entry.getKey(), command);
            for (String alias : entry.getValue().getOrDefault("aliases", Collections.<String>emptyList()))
                commands.putIfAbsent(alias, command);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        System.out.println("Enabling " + description.get("name") + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    /**
     * Disables the plugin and drops its commands, handlers and tasks.
     */
    public void disablePlugin() {
        if (plugin == null)
            return;
        System.out.println("Disabling the plugin");
        plugin.onDisable();
        plugin = null;
        commands.clear();
        pluginManager.clearHandlers();
        scheduler.cancelTasks();
    }

    /**
     * Runs a command line, without its slash, as the sender.
     */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null)
            sender.sendMessage("Unknown command: " + words[0]);
        else
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command == null ? Collections.<String>emptyList() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * A player joins at 0 64 0; one seen before comes back as the same player.
     */
    public CraftPlayer join(String name, boolean op, String... permissions) {
        CraftPlayer fresh = new CraftPlayer(name);
        CraftPlayer player = seen.computeIfAbsent(fresh.getUniqueId(), id -> fresh);
        if (player.isOnline())
            throw new IllegalStateException(name + " is already online");
        player.setLocation(new Location(0, 64, 0));
        player.join(op, permissions);
        online.add(player);
        System.out.println(name + " joined");
        return player;
    }

    public void quit(CraftPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.remove(player);
        player.quit();
        System.out.println(player.getName() + " left");
    }

    /**
     * A line that starts with a slash runs as a command; other text goes to everyone online unless
     * a handler cancels it.
     */
    public void chat(CraftPlayer player, String text) {
        if (text.startsWith("/")) {
            dispatchCommand(player, text.substring(1));
            return;
        }
        if (!pluginManager.callEvent(new AsyncPlayerChatEvent(player, text)).isCancelled()) {
            for (CraftPlayer receiver : online)
                receiver.sendMessage("<" + player.getName() + "> " + text);
        }
    }

    /**
     * The player right-clicks in the air holding the item of that inventory slot.
     */
    public PlayerInteractEvent use(CraftPlayer player, int slot) {
        return pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItem(slot)));
    }

    /**
     * The player clicks a slot of the inventory they have open; a slot outside it clicks no
     * inventory.
     */
    public InventoryClickEvent click(CraftPlayer player, int slot, ClickType click) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null)
            throw new IllegalStateException(player.getName() + " has no inventory open");
        return pluginManager.callEvent(new InventoryClickEvent(player, slot >= 0 && slot < inventory.getSize() ? inventory : null, slot, click));
    }

    /**
     * The player walks there unless a handler cancels the move.
     */
    public PlayerMoveEvent move(CraftPlayer player, Location to) {
        PlayerMoveEvent event = pluginManager.callEvent(new PlayerMoveEvent(player, player.getLocation(), to));
        if (!event.isCancelled())
            player.setLocation(to);
        return event;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            scheduler.tick();
    }

    /**
     * Loads the plugin jar named on the command line, then takes one action a line from standard
     * input until its end, which disables the plugin.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("usage: java -jar server.jar PLUGIN.jar");
            return;
        }
        CraftServer server = new CraftServer();
        server.loadPlugin(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, CraftServer.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            try {
                server.perform(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Could not do \"" + line + "\": " + e);
            }
        }
        server.disablePlugin();
    }

    private void perform(String line) {
        String[] words = line.split(" +");
        String rest = words.length > 1 ? line.substring(words[0].length() + 1).trim() : "";
        switch (words[0]) {
        case "join":
            boolean op = words.length > 2 && words[2].equals("op");
            join(words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length));
            return;
        case "tick":
            tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            return;
        case "console":
            dispatchCommand(console, rest);
            return;
        case "disable":
            disablePlugin();
            return;
        }
        CraftPlayer player = (CraftPlayer) getPlayer(words[0]);
        if (player == null || words.length < 2) {
            System.out.println("Unknown line, or no such player online: " + line);
            return;
        }
        String text = words.length > 2 ? rest.substring(words[1].length() + 1).trim() : "";
        switch (words[1]) {
        case "chat":
            chat(player, text);
            break;
        case "tab":
            System.out.println("[" + player.getName() + "] completions: " + String.join(", ", tabComplete(player, text)));
            break;
        case "give":
            ItemStack item = new ItemStack(Material.valueOf(words[2]));
            if (words.length > 3) {
                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(text.substring(words[2].length()).trim());
                item.setItemMeta(meta);
            }
            player.getInventory().setItem(Arrays.asList(player.getInventory().getContents()).indexOf(null), item);
            break;
        case "inventory":
            player.show(player.getInventory());
            break;
        case "use":
            use(player, Integer.parseInt(words[2]));
            break;
        case "click":
            click(player, Integer.parseInt(words[2]), ClickType.valueOf(words[3]));
            break;
        case "move":
            boolean moved = !move(player, new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]))).isCancelled();
            System.out.println(player.getName() + (moved ? " moved to " + player.getLocation() : " move cancelled"));
            break;
        case "quit":
            quit(player);
            break;
        default:
            if (!ACTIONS.containsKey(words[1])) {
                System.out.println("Unknown action: " + line);
                return;
            }
            boolean cancelled = pluginManager.callEvent(ACTIONS.get(words[1]).apply(player)).isCancelled();
            System.out.println(player.getName() + " " + words[1] + (cancelled ? " cancelled" : " allowed"));
        }
    }
}

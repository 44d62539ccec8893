/*
 * Drives the plugin through the in-memory CraftServer, then checks the lines each player was sent
 * and the plugin's staff state. Each test starts from enable, which builds a new server, loads the
 * plugin from the plugin.yml on the test class path and joins an operator Staff and a Player.
 * Tests act through chat, use, click, move, quit and tick, and read results through count, opened
 * and the lists the plugin exposes.
 */
package net.welvono.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import net.welvono.staff.ui.UIPlayerFreeze;
import net.welvono.staff.ui.UIPlayerReports;
import net.welvono.staff.ui.UIPlayerTeleport;
import net.welvono.staff.ui.UIServerInformation;
import net.welvono.staff.util.UtilReport;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the plugin as the stand-in server loads it from the built plugin.yml, with an operator
 * "Staff" and a player "Player" who may only report.
 */
public class WelvoNoStaffTest {
    private CraftServer server;
    private WelvoNoStaff plugin;
    private CraftPlayer staff, player;

    @Before
    public void enable() throws Exception {
        // The constructor makes this the server Bukkit.getServer returns, so it must exist before
        // the plugin loads; each test replaces the previous test's server this way.
        server = new CraftServer();
        // loadPlugin registers the plugin.yml commands and runs onEnable before it returns, so the
        // cast holds only while plugin.yml names WelvoNoStaff as main.
        plugin = (WelvoNoStaff) server.loadPlugin(getClass().getClassLoader());
        // Staff is an operator with no listed permissions and Player a non-operator with only the
        // report permission; their online indices 0 and 1 are the head slots the menu tests
        // expect.
        staff = server.join("Staff", true);
        player = server.join("Player", false, "welvono.staff.report");
    }

    private static long count(CraftPlayer receiver, String text) {
        // Counts matching lines, not occurrences: a text found twice in one line counts once, and
        // a text repeated across lines, such as particle packets, counts each line.
        return receiver.getReceived().stream().filter(line -> line.contains(text)).count();
    }

    private static List<String> opened(CraftPlayer viewer) {
        // A received line starts with the receiver's name in brackets, so in "[Helper] opens
        // TELEPORT (54 slots)" the third word is the menu name; a player name with a space would
        // shift it.
        return viewer.getReceived().stream().filter(line -> line.contains("] opens ")).map(line -> line.split(" ")[2]).collect(Collectors.toList());
    }

    private List<UtilReport> reports() {
        return plugin.getUtilStaff().getPlayerReports();
    }

    private void stashMinecart(CraftPlayer owner) {
        // Slot 5 lies outside the staff item slots 0 to 3, so a minecart there shows whether staff
        // mode clears and later restores the rest of the inventory.
        owner.getInventory().setItem(5, new ItemStack(Material.MINECART));
    }

    /**
     * Online players up to 60, the one at index N named PN.
     */
    private void crowd() {
        // Starts at the current online count because online players stay in join order, so each
        // P<i> lands at index i; with Staff, Player and Helper online it adds P3 to P59.
        for (int i = server.getOnlinePlayers().size(); i < 60; i++)
            server.join("P" + i, false);
    }

    @Test
    public void enableSetsUpCommandsPermissionsMenusAndTimers() {
        server.chat(staff, "/staff");
        assertTrue(plugin.getUtilStaff().isActive(staff.getUniqueId()));
        server.chat(staff, "/admin");
        assertFalse(plugin.getUtilStaff().isActive(staff.getUniqueId()));
        server.chat(player, "/report Staff");
        assertTrue(plugin.getUtilStaff().isReporting(player.getUniqueId()));

        assertEquals(new HashSet<>(Arrays.asList("welvono.staff.report", "welvono.staff.staff", "welvono.staff.teleport.a", "welvono.staff.teleport.b",
                "welvono.staff.freeze", "welvono.staff.server", "welvono.staff.report.a", "welvono.staff.report.b")), server.getPluginManager().getPermissions());
        // The order matters: the staff item slots 0 to 3 open these indices 0, 3, 2 and 1.
        assertTrue(plugin.getUI().get(0) instanceof UIPlayerTeleport);
        assertTrue(plugin.getUI().get(1) instanceof UIServerInformation);
        assertTrue(plugin.getUI().get(2) instanceof UIPlayerReports);
        assertTrue(plugin.getUI().get(3) instanceof UIPlayerFreeze);

        // Freezing through the staff utility skips the menu; one tick runs each scheduled task
        // once, and Staff is expected to get four REDSTONE particle packets.
        plugin.getUtilStaff().toggleFreeze(player.getUniqueId());
        server.tick(1);
        assertEquals(4, count(staff, "particle REDSTONE"));
    }

    @Test
    public void reportCollectsChatLinesUntilCancel() {
        // While reporting, chat lines go into the report instead of the chat; only the exact
        // lowercase "cancel" ends it, so "Cancel" is kept, and each kept line gets a leading
        // newline, giving "\nflying around\nCancel".
        server.chat(player, "/report Staff");
        server.chat(player, "flying around");
        server.chat(player, "Cancel");
        server.chat(player, "cancel");

        assertEquals(1, count(player, "Adding Line flying around..."));
        assertEquals(1, count(player, "Report Submitted."));
        assertEquals(0, count(staff, "flying around"));
        assertFalse(plugin.getUtilStaff().isReporting(player.getUniqueId()));
        assertEquals(1, reports().size());
        assertEquals(player.getUniqueId(), reports().get(0).getReportingUUID());
        assertEquals(staff.getUniqueId(), reports().get(0).getReportedUUID());
        assertEquals("\nflying around\nCancel", reports().get(0).getDescription());
    }

    @Test
    public void reportRejectsBadArgumentsSendersAndConsole() {
        // Zero and two arguments are both invalid, so exactly one name is accepted; Ghost never
        // joined, so the name must belong to a known player.
        server.chat(player, "/report");
        server.chat(player, "/report Staff Player");
        assertEquals(2, count(player, "Invalid Arguments..."));
        server.chat(player, "/report Ghost");
        assertEquals(1, count(player, "Invalid Player..."));

        CraftPlayer guest = server.join("Guest", false);
        server.chat(guest, "/report Staff");
        // Guest lacks welvono.staff.report, so PluginCommand stops at the permission message;
        // comparing the whole received list shows nothing else was sent.
        assertEquals(Arrays.asList("[Guest] PHStaff» Invalid Permissions!!"), guest.getReceived());

        // The console passes every permission check here, so the executor runs, yet no report or
        // reporting entry appears.
        server.dispatchCommand(server.getConsoleSender(), "report Staff");
        assertTrue(plugin.getUtilStaff().getCurrentReports().isEmpty());
        assertTrue(plugin.getUtilStaff().getReportingPlayers().isEmpty());
    }

    @Test
    public void reportCompletesEveryPlayerSeen() {
        server.quit(server.join("Gone", false));
        // The line splits into the label and the argument x, and no online name starts with x, so
        // the server's fallback would offer nothing; the expected list is every player seen, Gone
        // included, in join order.
        assertEquals(Arrays.asList("Staff", "Player", "Gone"), server.tabComplete(player, "report x"));
    }

    @Test
    public void staffModeSwapsInventoryForStaffItems() {
        stashMinecart(staff);
        server.chat(staff, "/staff");
        Material[] items = { Material.COMPASS, Material.PACKED_ICE, Material.BOOK, Material.MAP };
        // The menu index each slot's item opens: compass 0, packed ice 3, book 2, map 1; each
        // item's display name must equal that menu's name.
        int[] menus = { 0, 3, 2, 1 };
        for (int slot = 0; slot < 4; slot++) {
            assertEquals(items[slot], staff.getInventory().getItem(slot).getType());
            assertEquals(plugin.getUI().get(menus[slot]).getName(), staff.getInventory().getItem(slot).getItemMeta().getDisplayName());
        }
        assertNull(staff.getInventory().getItem(5));

        server.chat(staff, "/admin");
        assertNull(staff.getInventory().getItem(0));
        assertEquals(Material.MINECART, staff.getInventory().getItem(5).getType());
    }

    @Test
    public void staffChatReachesActiveStaffOnly() {
        CraftPlayer helper = server.join("Helper", false, "welvono.staff.staff");
        server.chat(staff, "/staff");
        server.chat(helper, "/staff");
        // Chat from active staff reaches only active staff with a [PHStaff] prefix; Player's chat
        // below is not cancelled and reaches everyone in the server's <name> format.
        server.chat(helper, "psst");
        assertEquals(1, count(staff, "[PHStaff] Helper: psst"));
        assertEquals(1, count(helper, "[PHStaff] Helper: psst"));
        assertEquals(0, count(player, "psst"));

        server.chat(player, "hello");
        assertEquals(1, count(staff, "<Player> hello"));
        assertEquals(1, count(player, "<Player> hello"));
    }

    @Test
    public void staffItemsOpenTheirMenusOnlyWithTheirPermissions() {
        // Helper has teleport.b rather than teleport.a and report.a rather than report.b, yet
        // opens all four menus in slot order; Trainee, with the staff permission alone, opens
        // none.
        CraftPlayer helper = server.join("Helper", false, "welvono.staff.staff", "welvono.staff.teleport.b", "welvono.staff.freeze", "welvono.staff.report.a", "welvono.staff.server");
        CraftPlayer trainee = server.join("Trainee", false, "welvono.staff.staff");
        for (CraftPlayer member : Arrays.asList(helper, trainee)) {
            server.chat(member, "/staff");
            for (int slot = 0; slot < 4; slot++)
                server.use(member, slot);
        }
        assertEquals(Arrays.asList("TELEPORT", "FREEZE", "REPORTS", "INFORMATION"), opened(helper));
        assertTrue(opened(trainee).isEmpty());

        ItemStack compass = new ItemStack(Material.COMPASS);
        ItemMeta meta = compass.getItemMeta();
        meta.setDisplayName("Compass");
        compass.setItemMeta(meta);
        // Staff never enters staff mode in this test, and neither a compass named "Compass" nor an
        // unnamed one opens a menu.
        staff.getInventory().setItem(0, compass);
        server.use(staff, 0);
        staff.getInventory().setItem(0, new ItemStack(Material.COMPASS));
        server.use(staff, 0);
        assertTrue(opened(staff).isEmpty());
    }

    @Test
    public void teleportMenuCountsDownThenTeleports() {
        server.chat(staff, "/staff");
        server.move(player, new Location(5, 70, 5));
        server.use(staff, 0);
        // Each menu line reads slot, item and name; heads follow online order.
        assertEquals(1, count(staff, "0 SKULL_ITEM Staff"));
        assertEquals(1, count(staff, "1 SKULL_ITEM Player"));

        // Left click takes Staff to Player: after 60 ticks Staff is still at the join spot 0 64 0,
        // after 100 at Player's 5 70 5; right click below brings Player to Staff instead.
        server.click(staff, 1, ClickType.LEFT);
        server.tick(60);
        assertEquals(0, staff.getLocation().getX(), 0);
        server.tick(40);
        assertEquals(5, staff.getLocation().getX(), 0);
        assertEquals(70, staff.getLocation().getY(), 0);
        assertTrue(count(staff, "title Teleporting / 3") > 0);
        assertTrue(count(player, "particle FIREWORKS_SPARK") > 0);

        server.move(staff, new Location(-5, 64, -5));
        server.click(staff, 1, ClickType.RIGHT);
        server.tick(100);
        assertEquals(-5, player.getLocation().getX(), 0);

        CraftPlayer helper = server.join("Helper", false, "welvono.staff.staff", "welvono.staff.teleport.b");
        server.chat(helper, "/staff");
        server.use(helper, 0);
        // Helper lacks teleport.a; the check runs at once, with no tick, so it shows nothing was
        // queued.
        server.click(helper, 1, ClickType.LEFT);
        assertTrue(plugin.getUtilStaff().getTeleportingPlayers().isEmpty());

        crowd();
        server.use(staff, 0);
        // With 60 online, P45, online index 45, is expected at slot 46.
        assertEquals(1, count(staff, "46 SKULL_ITEM P45"));
    }

    @Test
    public void freezeMenuFreezesAndThaws() {
        server.move(player, new Location(10, 64, 10));
        server.chat(staff, "/staff");
        server.use(staff, 1);
        // Moving up to 10 65 10 is cancelled while frozen, but the move to the spot already held
        // is allowed, since the cancelled move left Player at 10 64 10.
        server.click(staff, 1, ClickType.LEFT);
        assertEquals(1, count(player, "Cooling Off..."));
        assertTrue(server.move(player, new Location(10, 65, 10)).isCancelled());
        assertFalse(server.move(player, new Location(10, 64, 10)).isCancelled());
        assertTrue(server.getPluginManager().callEvent(new BlockPlaceEvent(player)).isCancelled());
        assertTrue(server.getPluginManager().callEvent(new BlockBreakEvent(player)).isCancelled());

        server.tick(1);
        // Player stands at 10 64 10 and the particle is expected at 10.80 66.00 10.00, an offset
        // of 0.8 in x and 2 in y, sent to Staff and Player alike.
        assertEquals(1, count(staff, "particle REDSTONE 10.80 66.00 10.00"));
        assertEquals(1, count(player, "particle REDSTONE 10.80 66.00 10.00"));

        server.click(staff, 1, ClickType.LEFT);
        assertEquals(1, count(player, "Thawing Out..."));
        assertFalse(server.move(player, new Location(11, 64, 10)).isCancelled());

        crowd();
        server.use(staff, 1);
        assertEquals(1, count(staff, "opens FREEZE (54 slots)"));
    }

    @Test
    public void reportsMenuResolvesTheShiftClickedReport() {
        for (String line : Arrays.asList("/report Staff", "first", "cancel", "/report Staff", "second", "cancel"))
            server.chat(player, line);
        server.chat(staff, "/staff");
        server.use(staff, 2);
        // Reports are listed in submission order from slot 0, labelled with the reported player,
        // the reporter and the description.
        assertEquals(1, count(staff, "0 BOOK Staff: Reporting Player: Player / Description: \nfirst"));

        // A plain left click changes nothing; shift-left resolves the report at slot 1, and the
        // menu is sent again, giving two opens of the 9-slot menu.
        server.click(staff, 1, ClickType.LEFT);
        assertEquals(2, reports().size());
        server.click(staff, 1, ClickType.SHIFT_LEFT);
        assertEquals(1, count(staff, "Report Resolved..."));
        assertEquals(1, reports().size());
        assertEquals("\nfirst", reports().get(0).getDescription());
        assertEquals(2, count(staff, "opens REPORTS (9 slots)"));

        // Adding 59 to the one report left makes 60, more than the earlier 9-slot menu, and the
        // menu is then expected at 54 slots.
        for (int i = 1; i < 60; i++)
            reports().add(new UtilReport(player.getUniqueId(), staff.getUniqueId(), "#" + i));
        server.use(staff, 2);
        assertEquals(1, count(staff, "opens REPORTS (54 slots)"));
    }

    @Test
    public void serverInformationCountsPlayersAndStaff() {
        // Gone quits first, so online is 2 while seen is 3; the direct freeze and Staff's staff
        // mode give 1 frozen and 1 active staff.
        server.quit(server.join("Gone", false));
        plugin.getUtilStaff().toggleFreeze(player.getUniqueId());
        server.chat(staff, "/staff");
        server.use(staff, 3);
        assertEquals(1, count(staff, "Player Information: Online Players: 2 / Total Players Seen: 3 / Frozen Players: 1 / Active Staff: 1"));
    }

    @Test
    public void staffModeCancelsProtectedActionsAndMenuClicks() {
        server.chat(staff, "/staff");
        for (CraftPlayer actor : Arrays.asList(staff, player)) {
            // Each event is cancelled exactly when its actor is Staff, who is in staff mode; the
            // message names the actor and event class of a failing case.
            for (Event event : Arrays.asList(new EntityDamageEvent(actor), new FoodLevelChangeEvent(actor), new PlayerDropItemEvent(actor), new EntityPickupItemEvent(actor),
                    new BlockPlaceEvent(actor), new BlockBreakEvent(actor)))
                assertEquals(actor.getName() + " " + event.getClass().getSimpleName(), actor == staff, server.getPluginManager().callEvent(event).isCancelled());
        }

        server.use(staff, 3);
        assertTrue(server.click(staff, 0, ClickType.LEFT).isCancelled());
        assertFalse(server.click(staff, 5, ClickType.LEFT).isCancelled());

        Inventory chest = server.createInventory(null, 9, "Chest");
        // A plain chest holding Staff's slot-0 staff item: clicking it is cancelled for Staff
        // only.
        chest.setItem(0, staff.getInventory().getItem(0));
        for (CraftPlayer clicker : Arrays.asList(staff, player)) {
            clicker.openInventory(chest);
            assertEquals(clicker == staff, server.click(clicker, 0, ClickType.LEFT).isCancelled());
        }
    }

    @Test
    public void quittingEndsStaffModeReportAndFreeze() {
        stashMinecart(staff);
        server.chat(staff, "/staff");
        server.chat(player, "/report Staff");
        server.chat(player, "flying");
        plugin.getUtilStaff().toggleFreeze(player.getUniqueId());

        // CraftServer fires the quit event before dropping the player, so the plugin still sees
        // Staff online while ending staff mode and restoring slot 5.
        server.quit(staff);
        assertFalse(plugin.getUtilStaff().isActive(staff.getUniqueId()));
        assertEquals(Material.MINECART, staff.getInventory().getItem(5).getType());
        // Player quits mid-report; the lines so far become a submitted report, and reporting and
        // freeze are both cleared.
        server.quit(player);
        assertEquals("\nflying", reports().get(0).getDescription());
        assertFalse(plugin.getUtilStaff().isReporting(player.getUniqueId()));
        assertFalse(plugin.getUtilStaff().isFrozen(player.getUniqueId()));
    }

    @Test
    public void disablingGivesStaffTheirInventories() {
        stashMinecart(staff);
        server.chat(staff, "/staff");
        // disablePlugin runs onDisable, which is expected to give Staff back the saved inventory
        // without the staff items.
        server.disablePlugin();
        assertNull(staff.getInventory().getItem(0));
        assertEquals(Material.MINECART, staff.getInventory().getItem(5).getType());
    }
}

package net.welvono.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import net.welvono.staff.ui.UIPlayerFreeze;
import net.welvono.staff.ui.UIPlayerReports;
import net.welvono.staff.ui.UIPlayerTeleport;
import net.welvono.staff.ui.UIServerInformation;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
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
        server = new CraftServer();
        plugin = (WelvoNoStaff) server.loadPlugin(getClass().getClassLoader());
        staff = server.join("Staff", true);
        player = server.join("Player", false, "welvono.staff.report");
    }

    private static long count(CraftPlayer receiver, String text) {
        return receiver.getReceived().stream().filter(line -> line.contains(text)).count();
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
        assertTrue(plugin.getUI().get(0) instanceof UIPlayerTeleport);
        assertTrue(plugin.getUI().get(1) instanceof UIServerInformation);
        assertTrue(plugin.getUI().get(2) instanceof UIPlayerReports);
        assertTrue(plugin.getUI().get(3) instanceof UIPlayerFreeze);

        plugin.getUtilStaff().toggleFreeze(player.getUniqueId());
        server.tick(1);
        assertEquals(4, count(staff, "particle REDSTONE"));
    }
}

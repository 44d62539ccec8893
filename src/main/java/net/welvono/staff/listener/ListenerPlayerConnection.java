/*
 * Clears per-player staff state when a player quits: staff mode, an open report session and freeze
 * are each switched off through the same toggles used while online, so none of them is left on for
 * someone who has gone.
 */
package net.welvono.staff.listener;

import net.welvono.staff.WelvoNoStaff;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class ListenerPlayerConnection implements Listener {
    @EventHandler
    public void onPlayerLogout(PlayerQuitEvent event) {
        if (WelvoNoStaff.getInstance().getUtilStaff().isActive(event.getPlayer().getUniqueId())) {
            WelvoNoStaff.getInstance().getUtilStaff().toggleStaff(event.getPlayer().getUniqueId());
        }

        if (WelvoNoStaff.getInstance().getUtilStaff().isReporting(event.getPlayer().getUniqueId())) {
            // Passes the reported UUID stored in the open session, so the toggle closes that
            // session rather than starting a new one.
            WelvoNoStaff.getInstance().getUtilStaff().toggleReporting(event.getPlayer().getUniqueId(), WelvoNoStaff.getInstance().getUtilStaff().getCurrentReports().get(event.getPlayer().getUniqueId()).getReportedUUID());
        }

        // REMOVE FREEZE ON LOGOUT
        if (WelvoNoStaff.getInstance().getUtilStaff().isFrozen(event.getPlayer().getUniqueId())) {
            WelvoNoStaff.getInstance().getUtilStaff().toggleFreeze(event.getPlayer().getUniqueId());
        }
    }
}

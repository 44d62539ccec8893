/*
 * Intercepts chat for two special states held in UtilStaff. A player with an open report session
 * has each message added to the report, and the exact word cancel closes the session. A player in
 * staff mode has the message routed only to staff-mode players. In both cases the public message
 * is cancelled.
 */
package net.welvono.staff.listener;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.welvono.staff.WelvoNoStaff;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ListenerPlayerChat implements Listener {
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        // Reporting is checked first, so a staff-mode player who is also writing a report has
        // messages go into the report, not staff chat.
        if (WelvoNoStaff.getInstance().getUtilStaff().isReporting(event.getPlayer().getUniqueId())) {
             // The match is exact and case-sensitive: "Cancel" or " cancel" is added as a report
             // line instead.
             if (event.getMessage().equals("cancel")) {
                 event.getPlayer().sendMessage(WelvoNoStaff.Properties.PLUGIN_PREFIX_MESSAGE + "Report Submitted.");
                 // Calls toggleReporting again with the session's own reported UUID, which closes
                 // the session that CommandReport opened.
                 WelvoNoStaff.getInstance().getUtilStaff().toggleReporting(event.getPlayer().getUniqueId(), WelvoNoStaff.getInstance().getUtilStaff().getCurrentReports().get(event.getPlayer().getUniqueId()).getReportedUUID());
             } else {
                 WelvoNoStaff.getInstance().getUtilStaff().getCurrentReports().get(event.getPlayer().getUniqueId()).addLine(event.getMessage());
                 event.getPlayer().sendMessage(WelvoNoStaff.Properties.PLUGIN_PREFIX_MESSAGE + "Adding Line " + ChatColor.GREEN + event.getMessage() + ChatColor.GRAY + "...");
             }

            // Cancelling keeps report lines out of public chat.
            event.setCancelled(true);
            return;
        }

        if (WelvoNoStaff.getInstance().getUtilStaff().isActive(event.getPlayer().getUniqueId())) {
            // Every staff-mode player receives the line, including the sender.
            for (UUID uuid : WelvoNoStaff.getInstance().getUtilStaff().getActiveStaff()) {
                WelvoNoStaff.getInstance().getServer().getPlayer(uuid).sendMessage(WelvoNoStaff.Properties.PLUGIN_PREFIX_STAFF_CHAT + event.getPlayer().getName() + ": " + event.getMessage());
            }

            event.setCancelled(true);
            return;
        }
    }
}

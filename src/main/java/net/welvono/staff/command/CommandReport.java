/*
 * Starts a report about an online player: after checking the sender and argument, it tells the
 * player how to write the report and opens a reporting session through UtilStaff.
 * ListenerPlayerChat then collects each chat message as a report line until the player types
 * cancel.
 */
package net.welvono.staff.command;

import java.util.ArrayList;
import java.util.List;

import net.welvono.staff.WelvoNoStaff;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandReport extends Command {
    public CommandReport() {
        super(
                "report",
                "welvono.staff.report",
                "/report [player]",
                "Write a report and send it directly to the Staff!!",
                new String[] { "report" }
        );
    }

    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
        // Senders that are not players, such as the console, are ignored silently; returning true
        // keeps Bukkit from printing the usage string.
        if (!(sender instanceof Player)) return true;

        // Exactly one argument is required; "/report" alone or "/report a b" both get the Invalid
        // Arguments message.
        if (args.length != 1) {
            sender.sendMessage(WelvoNoStaff.Properties.PLUGIN_PREFIX_MESSAGE + "Invalid " + ChatColor.RED + "Arguments" + ChatColor.GRAY + "...");
            return true;
        }

        // Looks up online players only, so an offline name yields null and the Invalid Player
        // reply below.
        Player reportedPlayer = WelvoNoStaff.getInstance().getServer().getPlayer(args[0]);

        if (reportedPlayer == null) {
            sender.sendMessage(WelvoNoStaff.Properties.PLUGIN_PREFIX_MESSAGE + "Invalid " + ChatColor.RED + "Player" + ChatColor.GRAY + "...");
            return true;
        }

        sender.sendMessage(WelvoNoStaff.Properties.PLUGIN_PREFIX_MESSAGE + "Please write your report. You may use multiple messages to formulate your report. Please type and enter 'cancel' when you are finished."
                .replace("'cancel'", "" + ChatColor.RED + "'cancel'"));

        // The session is keyed by the reporter's UUID and remembers the reported player's UUID,
        // which the chat and quit listeners read back when closing it.
        WelvoNoStaff.getInstance().getUtilStaff().toggleReporting(((Player) sender).getUniqueId(), reportedPlayer.getUniqueId());
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
        List<String> toReturn = new ArrayList<>();

        // Suggests every player name the server knows, online or not, without filtering by what
        // has been typed.
        for (OfflinePlayer offlinePlayer : WelvoNoStaff.getInstance().getServer().getOfflinePlayers()) {
            toReturn.add(offlinePlayer.getName());
        }

        return toReturn;
    }
}

/*
 * Handles /staff (alias /admin) by toggling staff mode for the player who runs it through
 * UtilStaff.toggleStaff and confirming in chat. Non-player senders are ignored.
 */
package net.welvono.staff.command;

import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.welvono.staff.WelvoNoStaff;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandStaff extends Command {
    public CommandStaff() {
        super(
                "staff",
                "welvono.staff.staff",
                "/staff",
                "Toggles Staff Mode.",
                new String[] { "admin" }
        );
    }

    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
        if (!(sender instanceof Player)) return true;

        Player player = (Player) sender;

        WelvoNoStaff.getInstance().getUtilStaff().toggleStaff(player.getUniqueId());
        // The same "Toggling" text is sent whether staff mode is being turned on or off.
        player.sendMessage(WelvoNoStaff.Properties.PLUGIN_PREFIX_MESSAGE + "Toggling Staff Mode...".replace("Staff Mode", "" + ChatColor.GREEN + "Staff Mode" + ChatColor.GRAY));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
        // Returning null lets Bukkit fall back to its default completion of online player names.
        return null;
    }
}

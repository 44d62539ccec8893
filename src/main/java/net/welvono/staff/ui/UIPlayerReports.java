/*
 * Lists the stored player reports as books, one per report, and lets staff resolve a report with a
 * shift-left click. calculateInventorySize rounds the report count up to whole rows.
 * buildInventory caps that size at 54 and fills slots in list order, skipping slot 45. handleClick
 * turns the clicked slot back into a list index, removes that report from the shared list and
 * rebuilds the menu. The slot-to-index mapping matches only while the list is unchanged between
 * opening the menu and clicking.
 */
package net.welvono.staff.ui;

import java.util.Arrays;

import net.welvono.staff.WelvoNoStaff;
import net.welvono.staff.util.UtilReport;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UIPlayerReports extends UI {

    public UIPlayerReports() {
        super(ChatColor.RED + "" + ChatColor.BOLD + "REPORTS");
    }

    @Override
    public Inventory buildInventory() {
        Inventory inventory = WelvoNoStaff.getInstance().getServer().createInventory(null, (calculateInventorySize() > 54 ? 54 : calculateInventorySize()), getName());
        ItemStack nextPage = new ItemStack(Material.EMERALD_ORE);
        ItemMeta meta = nextPage.getItemMeta();
        meta.setDisplayName(UI.BUTTON_NEXT);
        nextPage.setItemMeta(meta);

        int i = 0;
        for (UtilReport report : WelvoNoStaff.getInstance().getUtilStaff().getPlayerReports()) {
            ItemStack reportStack = new ItemStack(Material.BOOK);
            // The book's title is the reported player's name; its lore names the reporter and
            // gives the description.
            meta.setDisplayName(WelvoNoStaff.getInstance().getServer().getOfflinePlayer(report.getReportedUUID()).getName());
            meta.setLore(Arrays.asList(ChatColor.RED + "Reporting Player" + ChatColor.GRAY + ": " + WelvoNoStaff.getInstance().getServer().getOfflinePlayer(report.getReportingUUID()).getName(), ChatColor.RED + "Description" + ChatColor.GRAY + ": " + report.getDescription()));
            reportStack.setItemMeta(meta);

            // Slots 45 and 53 stay free of reports; 53 holds the next-page button when it is
            // shown, so reports that would come after slot 52 are left out.
            if (i == 45) {
                i++;
            }
            if (i == 53) {
                break;
            }

            inventory.setItem(i, reportStack);
            i++;
        }

        // With 46 reports the size is 54, so the button fills slot 53.
        if (calculateInventorySize() >= 54) {
            inventory.setItem(53, nextPage);
        }

        return inventory;
    }

    @Override
    public int calculateInventorySize() {
        // Uses the same rounding to rows as the other menus: 20 reports gives 20 % 9 = 2, so (20 /
        // 9 + 1) * 9 = 27 slots.
        return (WelvoNoStaff.getInstance().getUtilStaff().getPlayerReports().size() % 9) != 0 ? ((WelvoNoStaff.getInstance().getUtilStaff().getPlayerReports().size() / 9) + 1) * 9 : WelvoNoStaff
                .getInstance().getUtilStaff().getPlayerReports().size();
    }

    @Override
    public void handleClick(Event event) {
        if (!(event instanceof InventoryClickEvent)) {
            return;
        }

        // Only shift-left clicks resolve a report; other click types do nothing.
        if (((InventoryClickEvent) event).getClick() == ClickType.SHIFT_LEFT) {
            if (((InventoryClickEvent) event).getSlot() == 45 || ((InventoryClickEvent) event).getSlot() == 53) {
                return;
            }
            ((InventoryClickEvent) event).getWhoClicked().sendMessage(WelvoNoStaff.Properties.PLUGIN_PREFIX_MESSAGE + "Report Resolved...".replace("Resolved", ChatColor.GREEN + "Resolved" + ChatColor.GRAY));

            // The clicked slot number is the list index, one less past the empty slot 45, then the
            // menu is reopened from the updated list.
            WelvoNoStaff.getInstance().getUtilStaff().getPlayerReports().remove(((InventoryClickEvent) event).getSlot() > 45 ? ((InventoryClickEvent) event).getSlot() - 1 : ((InventoryClickEvent) event).getSlot());
            ((InventoryClickEvent) event).getWhoClicked().openInventory(buildInventory());
        }

    }
}

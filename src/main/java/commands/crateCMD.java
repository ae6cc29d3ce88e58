/*
 * Handles /crate: players with cb.crate get the crate selection inventory, players without it get
 * the no-permission text, and the console gets the console text.
 */
package commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import out.yourmcshop.main.Main;

import utils.Crate;

/**
 * Opens the crate selection menu, which InventoryCLiccker sells from.
 */
public class crateCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission("cb.crate")) {
				p.openInventory(Crate.getCrateSelectionInv());
			} else {
				p.sendMessage(Main.noperms);
			}
		} else {
			sender.sendMessage(Main.nocons);
		}
		// A false return makes Bukkit also send the command's usage text from plugin.yml, if one
		// is set.
		return false;
	}
}

/*
 * Handles both /setspawn and /spawn, told apart by the command name. setspawn stores the player's
 * current location under the key Lobby through ConfigLocationUtils, and spawn reads that key back
 * and teleports there. Console senders get Main.nocons for either command.
 */
package commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import out.yourmcshop.main.Main;

import utils.ConfigLocationUtils;

public class setspawn implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){
			Player p = (Player)sender;
			if(cmd.getName().equalsIgnoreCase("setspawn")){
				if(p.hasPermission("cb.setspawn")){
					new ConfigLocationUtils(Main.getInstance(), p.getLocation(), "Lobby").saveLocation();
					p.sendMessage(Main.prefix + "Du hast den §eSpawn §aerfolgreich §7gesetzt");
				}else{
					p.sendMessage(Main.prefix + "Dazu hast du keine §cRechte!");
				}
			}else if(cmd.getName().equalsIgnoreCase("spawn")){
				ConfigLocationUtils loc = new ConfigLocationUtils(Main.getInstance(), "Lobby");
				if(loc.loadLocation() != null){
					p.teleport(loc.loadLocation());
				}else{
					// With no stored spawn the console is always told, but the player is told only
					// if they hold cb.setspawn and could set it; other players get no reply.
					Bukkit.getConsoleSender().sendMessage(Main.prefix + "Der Spawn wurde noch §cnicht §7gesetzt");
						if(p.hasPermission("cb.setspawn")){
							p.sendMessage(Main.prefix + "Der Spawn wurde noch §cnicht §7gesetzt");
						}
				}
			}
		}else{
			sender.sendMessage(Main.nocons);
		}
		
		
		return false;
	}

}

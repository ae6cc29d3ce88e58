/*
 * Reports a player's stored play time, read as hours and minutes from a YAML file named after the
 * player's UUID under plugins//CityBuild-System//player//. With no arguments a player sees their
 * own time and the console gets the usage line. With one name, holders of cb.onlinetime.other see
 * that player's time, and more arguments give the usage line.
 */
package commands;

import Economy.EconomyManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import out.yourmcshop.main.Main;

import utils.FileBuilder;

public class online  implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(args.length == 0){
			if(sender instanceof Player){
				Player p = (Player)sender;
				FileBuilder file = new FileBuilder("plugins//CityBuild-System//player//", p.getUniqueId() + ".yml");
				if(!file.exist()){
					p.sendMessage(Main.prefix + "Deine Spiel Zeit: §e0 Minuten");
					return false;
				}
				// Keys are prefixed with the UUID: a file holding <uuid>.hours 3 and
				// <uuid>.minutes 15 is shown as 3 Stunden 15 Minuten.
				int hours = file.getInt(p.getUniqueId() + ".hours");
				int minutes = file.getInt(p.getUniqueId() + ".minutes");
				p.sendMessage(Main.prefix + "Deine Spiel Zeit: §e" + hours + " Stunden " + minutes + " Minuten");
			}else{
				sender.sendMessage(Main.prefix + "Benutze §e/onlinetime <Spieler>");
			}
			
		}else
			if(args.length == 1){
				if(sender.hasPermission("cb.onlinetime.other")){
					OfflinePlayer t = Bukkit.getOfflinePlayer(args[0]);
					// Whether the name belongs to a known player is decided by the economy record
					// for its UUID, not by the name lookup above.
					if(EconomyManager.ifplayerexists(t.getUniqueId().toString())){
						FileBuilder file = new FileBuilder("plugins//CityBuild-System//player//", t.getUniqueId() + ".yml");
						if(!file.exist()){
							sender.sendMessage(Main.prefix + "Deine Spiel Zeit: §e0 Minuten");
							return false;
						}
						int hours = file.getInt(t.getUniqueId() + ".hours");
						int minutes = file.getInt(t.getUniqueId() + ".minutes");
						sender.sendMessage(Main.prefix + "Die Spiel Zeit von §e" + t.getName() + ":" + hours + " Stunden " + minutes + " Minuten");
					}else{
						sender.sendMessage(Main.prefix + "Dieser Spieler hat den Server noch §cnie §7betretten!");
					}
					
				}else{
					sender.sendMessage(Main.noperms);
				}
			}else{
				sender.sendMessage(Main.prefix + "Benutze §e/onlinetime <Spieler>");
			}
		
		return true;
	}

}

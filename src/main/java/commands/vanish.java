/*
 * Toggles the sender's vanish state, which is kept as the player's name in the shared Main.vanish
 * list that Join also reads and clears on quit. Leaving vanish shows the player to everyone
 * online, and entering it hides them from each online player without a high enough rank. It acts
 * only for cb.vanish holders who give no arguments.
 */
package commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import out.yourmcshop.main.Main;

public class vanish implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player){
			Player p = (Player)sender;
			if(p.hasPermission("cb.vanish")){
				if(args.length == 0){
					if(Main.vanish.contains(p.getName())){
						Main.vanish.remove(p.getName());
						for(Player all : Bukkit.getOnlinePlayers()){
							all.showPlayer(p);
						}
						p.sendMessage(Main.prefix + "Du bist nun §cnicht §7mehr im Vanish");
					}else{
						Main.vanish.add(p.getName());
						// Who still sees the player depends on the player's own rank. An owner or
						// admin is seen only by cb.vanish.owner holders, while moderators and
						// everyone else are seen by owner, admin and moderator holders. For
						// example, a vanishing admin is hidden from a viewer with only
						// cb.vanish.moderator.
						for(Player all : Bukkit.getOnlinePlayers()){
							if(p.hasPermission("cb.vanish.owner")){
								if(all.hasPermission("cb.vanish.owner")){
									all.showPlayer(p);
								}else{
									all.hidePlayer(p);
								}
								
							}else
								if(p.hasPermission("cb.vanish.admin")){
									if(all.hasPermission("cb.vanish.owner")){
										all.showPlayer(p);
									}else{
										all.hidePlayer(p);
									}
								}else
									if(p.hasPermission("cb.vanish.moderator")){
										if(all.hasPermission("cb.vanish.owner") || all.hasPermission("cb.vanish.admin") || all.hasPermission("cb.vanish.moderator")){
											all.showPlayer(p);
										}else{
											all.hidePlayer(p);
										}
									}else{
										if(all.hasPermission("cb.vanish.owner") || all.hasPermission("cb.vanish.admin") || all.hasPermission("cb.vanish.moderator")){
											all.showPlayer(p);
										}else{
											all.hidePlayer(p);
										}
									}
						}
						p.sendMessage(Main.prefix + "Du bist §anun §7im Vanish");
					}
				}
			}else{
				sender.sendMessage(Main.noperms);
			}
		}
		return false;
	}

}

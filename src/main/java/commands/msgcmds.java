/*
 * Handles two commands in one executor. msg sends a private message to an online player, and
 * togglemsg adds the sender to, or removes them from, a shared list of players who refuse
 * messages. The msg path checks that static name list before sending, so the two commands work
 * together through it.
 */
package commands;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import out.yourmcshop.main.Main;

public class msgcmds implements CommandExecutor{

	

	/**
	 * Holds player names rather than UUIDs, and is public and static so other code can check it.
	 */
	public static ArrayList<String> togglemsg = new ArrayList<String>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
		
		
		if (sender instanceof Player) {
			Player p = (Player) sender;
			
			if (cmd.getName().equalsIgnoreCase("msg")) {
				
				if (args.length >= 2) {
					// Bukkit.getPlayer matches online players by name and can also match a name
					// prefix, so a partial name can reach someone.
					Player target = Bukkit.getPlayer(args[0]);
					if (target == null) {
						p.sendMessage(Main.prefix + "Der Spieler §e" + args[0] + " §7ist §cnicht§7 online!");
					} else {
					
						if(target==p){
							p.sendMessage(Main.prefix + "Benutze §e/msg <Spieler> <Nachricht>");
							// Returning false also makes Bukkit send the command's configured
							// usage text after this message.
							return false;
						}
						if(togglemsg.contains(target.getName())){
							p.sendMessage(Main.prefix + "Dieser Spieler hat Nachrichten ausgeschaltet!");
							return false;
						}
						
						if (!togglemsg.contains(target.getName())) {
							
							String msg = "";
							// Joins every argument after the target with a trailing space, so
							// ["Steve", "hi", "there"] gives "hi there ".
							for(int i = 1; i < args.length; i++) {
								msg += args[i] + " ";
							}
							
							target.sendMessage(Main.prefix + p.getDisplayName() + "§7 » mir: §e" + msg);
							p.sendMessage(Main.prefix + "Du » " + target.getDisplayName() +" : §e" + msg);
						
						}else{
							p.sendMessage(Main.prefix + "Dieser Spieler hat Nachrichten ausgeschaltet!");
						}
					
					}
				} else {
					p.sendMessage(Main.prefix + "Benutze §e/msg <Spieler> <Nachricht>");
				}
			}else if(cmd.getName().equalsIgnoreCase("togglemsg")){
				if (p.hasPermission("cb.togglemsg")) {
					// Running the command again reverses the previous state, so it works as an
					// on/off switch keyed by name.
					if(togglemsg.contains(p.getName())){
						togglemsg.remove(p.getName());
						p.sendMessage(Main.prefix + "Du kannst nun wider Nachrichten bekommen");
					}else{
						togglemsg.add(p.getName());
						p.sendMessage(Main.prefix + "Du kannst nun §ckein §7Nachrichten mehr bekommen!");
					}
				}else{
					p.sendMessage(Main.noperms);
				}
				
			}
		}else{
			sender.sendMessage(Main.nocons);
		}
	return true;
	}
}

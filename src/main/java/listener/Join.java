/*
 * Prepares each joining player and tidies up on quit. On join it may show an update notice,
 * auto-vanishes holders of cb.vanish.auto and applies the shared Main.vanish list to what the
 * newcomer can see. It then teleports the player to the Lobby location saved by setspawn, creates
 * an economy account with Main.startmoney if none exists and draws the scoreboard. Quitting
 * removes the player's name from Main.vanish.
 */
package listener;

import Economy.EconomyManager;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import out.yourmcshop.main.Main;

import utils.ConfigLocationUtils;
import utils.scorboard;

public class Join implements Listener {
	@EventHandler
	public void handleplayerjoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		if(p.hasPermission("cb.version")){
		// Only holders of cb.version are checked, and the notice appears when the remote version
		// string is anything other than V1.3.
		if(!Main.callURL("https://api.spigotmc.org/legacy/update.php?resource=76838").equals("V1.3")) {
			
			p.sendMessage("§8[]===================================[]");
			p.sendMessage("§e§lCityBuild §8| §7Version §c1.3");
			p.sendMessage("§eVersion: §8V1.3");
			p.sendMessage("§7Update: §4§lhttps://spigotmc.org/resources/76838");
			p.sendMessage("§8[]===================================[]");
			
		}
		}
		if(p.hasPermission("cb.vanish.auto")){
			for(Player all : Bukkit.getOnlinePlayers()){
				// An auto-vanished owner is seen only by owners, an admin by owners and admins,
				// and anyone else by owners, admins and moderators.
				if(p.hasPermission("cb.vanish.owner")){
					if(all.hasPermission("cb.vanish.owner")){
						all.showPlayer(p);
					}else{
						all.hidePlayer(p);
					}
					
				}else
					if(p.hasPermission("cb.vanish.admin")){
						if(all.hasPermission("cb.vanish.owner") || all.hasPermission("cb.vanish.admin")){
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
			Main.vanish.add(p.getName());
		}
		
		
		// The newcomer's view of vanished players follows their own rank: owners see all, admins
		// all but owners, moderators all but owners and admins, and everyone else none. This runs
		// after the auto-vanish, so the newcomer's own name can be in the list.
		for(String vanished : Main.vanish){
			Player t = Bukkit.getPlayer(vanished);
			if(p.hasPermission("cb.vanish.owner")){
				p.showPlayer(t);
			}else
				if(p.hasPermission("cb.vanish.admin")){
					if(t.hasPermission("cb.vanish.owner")){
						p.hidePlayer(t);
					}else{
						p.showPlayer(t);
					}
				}else
					if(p.hasPermission("cb.vanish.moderator")){
						if(t.hasPermission("cb.vanish.owner") || t.hasPermission("cb.vanish.admin")){
							p.hidePlayer(t);
						}else{
							p.showPlayer(t);
						}
					}else{
						p.hidePlayer(t);
					}
			
		}
		e.setJoinMessage(null);
		ConfigLocationUtils loc = new ConfigLocationUtils(Main.getInstance(), "Lobby");
		if (loc.loadLocation() != null) {
			p.teleport(loc.loadLocation());
			p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 10, 1);
		} else {
			Bukkit.getConsoleSender().sendMessage(
					Main.prefix + "Der Spawn wurde nocht §cnicht §7gesetzt!");

		}
		if (!EconomyManager.ifplayerexists(p.getUniqueId().toString())) {
			EconomyManager.createplayer(p.getUniqueId().toString(),
					Main.startmoney);
		}
		scorboard.setScoreboard(p);

	}

	@EventHandler
	public void quit(PlayerQuitEvent e) {
		e.setQuitMessage(null);
		Player p = e.getPlayer();
		if (Main.vanish.contains(p.getName())) {
			Main.vanish.remove(p.getName());
		}
	}

}

/*
 * Intercepts every command a player types before it runs. The first word, with slashes removed and
 * lowercased, is compared with help, and a match is cancelled and replaced by a custom listing
 * whose extra lines depend on permissions. Any command not cancelled by then is looked up in the
 * server help map and blocked if it has no topic.
 */
package listener;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.help.HelpTopic;

import out.yourmcshop.main.Main;

public class dontexists implements Listener {

	@EventHandler(priority = EventPriority.NORMAL)
	public void oncommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		// For example /Help 2 yields help, and //help also yields help because every slash is
		// removed.
		String command = e.getMessage().split(" ")[0].replace("/", "").toLowerCase();
		if(command.equalsIgnoreCase("help")){
			e.setCancelled(true);
			p.sendMessage(Main.prefix + "§7===============§7[§bCityBuild§7]===============");
			p.sendMessage(Main.prefix + "§e/money §7Zeigt dein/sein Kontostand an.");
			p.sendMessage(Main.prefix + "§e/pay §7Überweist Geld auf das angegebene Konto.");
			p.sendMessage(Main.prefix + "§e/spawn §7Teleportier dich zum Spawnpunkt");
			p.sendMessage(Main.prefix + "§e/msg §7Sende einem Spieler eine Nachricht");
			p.sendMessage(Main.prefix + "§e/warp §7Telepotiet dich zu einen Warp");
			// Each line from here on appears only to holders of the permission for that command,
			// so the listing grows with a player's rights.
			if(p.hasPermission("cb.god")){
				p.sendMessage(Main.prefix + "§e/god §7Macht dich unbesiegbar!");
			}
			if(p.hasPermission("cb.setspawn")){
				p.sendMessage(Main.prefix + "§e/setspawn §7Setzte den Spawnpunkt");
			}
			if(p.hasPermission("cb.menu")){
				p.sendMessage(Main.prefix + "§e/menu §7Öffnet ein Admin Menu.");
			}
			if(p.hasPermission("cb.gm")){
				p.sendMessage(Main.prefix + "§e/gm §7Setzt dich in den angegebenen Spielmodus.");
			}
			if(p.hasPermission("cb.rl")){
				p.sendMessage(Main.prefix + "§e/rl §7Relodet den Server in einer bestimmten Zeit.");
				p.sendMessage(Main.prefix + "§e/cancelrl §7Bricht den Relod ab!");
			}
			if(p.hasPermission("cb.clearplayer")){
				p.sendMessage(Main.prefix + "§e/clearplayer §7Löscht alles was ein Spieler hat");
			}
			if(p.hasPermission("cb.display")){
				p.sendMessage(Main.prefix + "§e/display §7Ändert den Namen eines Items");
			}
			if(p.hasPermission("cb.setwarp")){
				p.sendMessage(Main.prefix + "§e/setwarp §7Setzt einen Warp");
			}
			if(p.hasPermission("cb.heal")){
				p.sendMessage(Main.prefix + "§e/heal §7Mach das Essen und leben voll");
			}
			if(p.hasPermission("cb.vanish")){
				p.sendMessage(Main.prefix + "§e/vanish §7Macht dich unsichtbar");
			}
			if(p.hasPermission("cb.togglemsg")){
				p.sendMessage(Main.prefix + "§e/togglemsg §7Mach Nachrichten für dich aus");
			}
			if(p.hasPermission("cb.crate")){
				p.sendMessage(Main.prefix + "§e/crate §7Öffne eine Chest");
			}
			p.sendMessage(Main.prefix + "§7===============§7[§bCityBuild§7]===============");
		}
		
		// A command cancelled by this handler, or by earlier handlers at lower priority, skips the
		// help-map check, so the replaced help command is not reported as unknown.
		if (!e.isCancelled()) {
			// Unlike the check above, the first word keeps its slash and case here, as in /Spawn,
			// and is passed to the help map as typed.
			String msg = e.getMessage().split(" ")[0];
			HelpTopic topic = Bukkit.getServer().getHelpMap().getHelpTopic(msg);
				// A command without a help topic gets Main.unknownCommand and never runs.
				if (topic == null) {
					p.sendMessage(Main.prefix + Main.unknownCommand);
					e.setCancelled(true);
				}
		}
	}

		
}

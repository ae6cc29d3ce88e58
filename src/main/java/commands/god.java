/*
 * Provides god mode through the shared name collection Main.god: the command adds or removes a
 * name, and the damage listener cancels damage for any player whose name is present. The listener
 * has to be registered as well as the command executor for the toggle to have any effect.
 */
package commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

import out.yourmcshop.main.Main;

/**
 * Toggles whether a player name is in Main.god; a player whose name is in it takes no damage.
 */
public class god implements CommandExecutor, Listener {

	/**
	 * Every damage cause is cancelled, because only the entity type and the name are checked.
	 */
	@EventHandler
	public void damage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player && Main.god.contains(e.getEntity().getName())) {
			e.setCancelled(true);
		}
	}
	
	  public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
		  
	    // cb.god covers both the self form and the target form; there is no separate permission
	    // for toggling other players.
	    if (sender.hasPermission("cb.god")) {
	    	if (args.length == 0) {
	    		if (sender instanceof Player) {
	    			Player p = (Player) sender;
	    			if (Main.god.contains(p.getName())) {
	    				Main.god.remove(p.getName());
	    				p.sendMessage(Main.prefix + "Du bist nun §cnicht §7mehr im §cGod-Mod");
	    			} else {
	    				Main.god.add(p.getName());
	    				p.sendMessage(Main.prefix + "Du §abist §7jetzt im §cGod-Mod");
	    			} 
	    		} else {
	    			// The console has no name of its own to toggle, so it is told to name a
	    			// player.
	    			sender.sendMessage(Main.prefix + "Benutze §e/god <Spieler>");
	    		} 
	    	} else if (args.length == 1) {
	    		Player t = Bukkit.getPlayer(args[0]);
	    		if (t == null) {
	    			sender.sendMessage(Main.prefix + "Dieser Spieler ist §cnicht §7online!");
	    		} else if (Main.god.contains(t.getName())) {
	    			Main.god.remove(t.getName());
	    			sender.sendMessage(Main.prefix + "Der Spieler §e" + t.getName() + "§7 ist nun §cnicht §7mehr im §cGod-Mode");
	    			t.sendMessage(Main.prefix + "Du bist nun §cnicht §7mehr im §cGod-Modeh");
	    		} else { 
	    			// This stores t.getName() rather than args[0], so the collection holds the
	    			// same name the listener later compares against.
	    			Main.god.add(t.getName());
	    			sender.sendMessage(Main.prefix + "Der Spieler §e" + t.getName() + "§7 ist §anun §7im §cGod-Mode");
	    			// Only enabling god mode for a named target refills health to 20 and food to
	    			// 20; the self toggle and disabling leave both unchanged.
	    			t.setHealth(20.0D);
	    			t.setFoodLevel(20);
	    			t.sendMessage(Main.prefix + "Du musst nun im §cGod-Mode");
	    		} 
	    	} else {
	    		sender.sendMessage(Main.prefix + "Benutze §e/god <Spieler>");
	    	} 
	    } else {
	    	sender.sendMessage(Main.noperms);
	    } 
	    // Returns true on every path, so Bukkit never adds the command's usage text.
	    return true;
	  }
	}

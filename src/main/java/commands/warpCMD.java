/*
 * Stores named warps under Warps.<name> in config.yml and teleports players to them after a delay.
 * /warp puts the player in dontmove and starts a task that runs once per second, counts movetime
 * down, teleports at zero and then resets movetime from teleportzeit.
 */
package commands;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import out.yourmcshop.main.Main;

import utils.ConfigLocationUtils;

/**
 * Serves /setwarp and /warp. A warp waits movetime seconds before the teleport; dontmovte cancels
 * the task in taskId when a waiting player in dontmove moves.
 */
public class warpCMD implements CommandExecutor {

	public static ArrayList<String> dontmove = new ArrayList<String>();
	/**
	 * Holds the id of the most recently scheduled countdown, so the running task can cancel
	 * itself.
	 */
	public static int taskId;
	/**
	 * Seconds left in the countdown, first set by Main from teleportzeit.
	 */
	public static int movetime;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("setwarp")) {
				if (p.hasPermission("cb.setwarp")) {
					if (args.length == 1) {
						new ConfigLocationUtils(Main.getInstance(), p.getLocation(), "Warps." + args[0]).saveLocation();
						p.sendMessage(Main.prefix + "Du hast den Warp §e" + args[0] + " §aerfolgreich §7gesetzt");
					} else {
						p.sendMessage(Main.prefix + "Benutze §e/setwarp <NAME>");
					}
				} else {
					p.sendMessage(Main.noperms);
				}
			} else if (cmd.getName().equalsIgnoreCase("warp")) {
				if (args.length == 1) {
					Location target = new ConfigLocationUtils(Main.getInstance(), "Warps." + args[0]).loadLocation();
					// loadLocation returns null only when no key exists under Warps.<name>, so an
					// unknown name stops here before anything is scheduled.
					if (target == null) {
						p.sendMessage(Main.prefix + "Der Warp §e" + args[0] + " §7existiert §cnicht§7!");
						return false;
					}
					dontmove.add(p.getName());
					p.sendMessage(Main.prefix + "Du wirst in §e" + movetime + " Sekunden §7teleportiert. Bewege dich §cnicht§7!");
					// The first run comes 20 ticks (one second) after scheduling and repeats every
					// 20 ticks, so with movetime 3 the teleport happens on the third run, three
					// seconds later.
					taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
						@Override
						public void run() {
							movetime--;
							if (movetime <= 0) {
								dontmove.remove(p.getName());
								Bukkit.getScheduler().cancelTask(taskId);
								movetime = Main.getInstance().getConfig().getInt("teleportzeit");
								p.teleport(target);
								p.sendMessage(Main.prefix + "Du wurdest zum Warp §e" + args[0] + " §7teleportiert");
							}
						}
					}, 20L, 20L);
				} else {
					p.sendMessage(Main.prefix + "Benutze §e/warp <NAME>");
				}
			}
		} else {
			sender.sendMessage(Main.nocons);
		}
		return false;
	}
}

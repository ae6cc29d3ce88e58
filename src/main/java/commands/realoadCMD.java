package commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import out.yourmcshop.main.Main;

public class realoadCMD implements CommandExecutor {

	/**
	 * Static so that the repeating task reads and decrements the same value the command set.
	 */
	public static int COUNTDOWN = 1;
	/**
	 * Holds the task id returned by the scheduler, so the countdown can be cancelled by that id.
	 */
	public static int taskId;
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender.hasPermission("cb.rl")){
			if(args.length == 0){
				sender.sendMessage(Main.prefix + "Benutze /rl <Zeit>");
			}else
				if(args.length == 1){
					
				try {
					COUNTDOWN = Integer.parseInt(args[0]);
				} catch (NumberFormatException e) {
					sender.sendMessage(Main.prefix + "Du musst eine Zahl angeben!");
					return false;
				}
				if(COUNTDOWN > 60){
					sender.sendMessage(Main.prefix + "Die Angegebene darf §cnicht §7größer als 60sein!");
					return false;
				}
				// Zero or negative input becomes 1, so there is still one announced second before
				// the reload.
				if (COUNTDOWN <= 0) {
					COUNTDOWN = 1;
				}
				// these values are announced by the countdown task itself
				if (COUNTDOWN == 60 || COUNTDOWN == 50 || COUNTDOWN == 40 || COUNTDOWN == 30 ||COUNTDOWN == 20 || COUNTDOWN == 10 || COUNTDOWN == 5 || COUNTDOWN == 4 || COUNTDOWN == 2 || COUNTDOWN == 1) {
					
				}else{
					sender.sendMessage(Main.prefix + "Der Server reloaded in §e" + COUNTDOWN + "Sekunden");
				}
				
					// Runs at once (delay 0) and then every 20 ticks, which is one second at 20
					// ticks per second. For example, /rl 7 counts 7, 6, 5 and so on, announces
					// from 5 downwards, and reloads when the value reaches 0. A countdown already
					// running is cancelled first, as both would count down the same COUNTDOWN.
					Bukkit.getScheduler().cancelTask(taskId);
					taskId = Bukkit.getScheduler()
							.scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
								@Override
								public void run() {
									switch (COUNTDOWN) {
									case 0:
										Bukkit.reload();
										Bukkit.broadcastMessage(Main.prefix + "Der Server ist §aerfolgreich §7reloded");
										break;
									case 1:
										Bukkit.broadcastMessage(Main.prefix + "Der Server §areloaded §7in §e" + COUNTDOWN + "Sekunde");
										break;
									case 2:
									case 3:
									case 4:
									case 5:
									case 10:
									case 20:
									case 30:
									case 40:
									case 50:
									case 60:
										Bukkit.broadcastMessage(Main.prefix + "Der Server §areloaded §7in §e" + COUNTDOWN + "Sekunden");
										break;

									default:
										break;
									}
									COUNTDOWN--;
								}
							}, 0, 20L);
			}else{
				sender.sendMessage(Main.prefix + "Benutze /rl <Zeit>");
			}
		}else{
			sender.sendMessage(Main.noperms);
		}
		return false;
	}

}

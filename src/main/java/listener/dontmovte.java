/*
 * Cancels a pending warp teleport when the waiting player moves: the name is taken off
 * warpCMD.dontmove, the shared warp task is cancelled and warpCMD.movetime is reset from the
 * config value teleportzeit.
 */
package listener;

import commands.warpCMD;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import out.yourmcshop.main.Main;

public class dontmovte implements Listener{

	@EventHandler
	public void move(PlayerMoveEvent e){
		Player p = e.getPlayer();
		if(warpCMD.dontmove.contains(p.getName())){
			warpCMD.dontmove.remove(p.getName());
			Bukkit.getScheduler().cancelTask(warpCMD.taskId);
			p.sendMessage(Main.prefix + "Die Teleportation wurde §cabgebrochen§7!");
			warpCMD.movetime = Main.getInstance().getConfig().getInt("teleportzeit");
			
		}
	}
	
}

/*
 * Handles clicks in crate inventories. Any inventory whose title contains Crate has the click
 * cancelled, and in the selection menu the clicked item's display name picks the crate to open.
 */
package listener;

import Economy.EconomyManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

import out.yourmcshop.main.Main;

import utils.Crate;
import utils.scorboard;

public class InventoryCLiccker implements Listener{

	@EventHandler
	public void on(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
			
		if (!e.getInventory().getName().contains("Crate")) {
			return;
		}
		e.setCancelled(true);
		
		if (e.getInventory().getName().equals("§5Crate §7* §aAuswahl")) {
			if (e.getCurrentItem() == null) {
				return;
			}
			if (e.getCurrentItem().getType() == Material.AIR) {
				return;
			}
			for (Crate c : Crate.getCrates()) {
				if(c.getName().equals(e.getCurrentItem().getItemMeta().getDisplayName())){
					// Holders of cb.crate.bypass open the crate without paying.
					if(p.hasPermission("cb.crate.bypass")){
						c.startAnimation(p);
						return;
				}
				// A price equal to the balance is enough. A price of 500 taken from 700 leaves
				// 200, redraws the scoreboard to show it and starts the animation, while a balance
				// of 400 closes the menu with a message.
				if(c.getpreis() <= EconomyManager.getmoney(p.getUniqueId().toString())){
					EconomyManager.removemoney(p.getUniqueId().toString(), c.getpreis());
					scorboard.setScoreboard(p);
					c.startAnimation(p);
				}else{
					p.sendMessage(Main.prefix + "Du hast §cnich §7genügend Geld!");
					p.closeInventory();
				}
			}
			}

		}

	}

	
	

}

/*
 * Lets players switch between game modes 0 to 3 (survival, creative, adventure, spectator) either
 * by command or through a small chest-style menu. onCommand handles three argument shapes: none
 * opens a 9-slot menu, one sets the caller's own mode, and two set a named online player's mode.
 * The console can only use the two-argument form. The menu and onClick are linked only by the menu
 * title and the items' display names, so both strings must stay identical in the two methods, and
 * the class must also be registered as an event listener for the menu to react. Each mode has its
 * own permission, which every player path checks on top of cb.gm.
 */
package commands;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import out.yourmcshop.main.Main;

public class gamemodeCMD implements CommandExecutor, Listener {
	
	  /**
	   * Mode arguments are compared as exact strings, so "1" works, but " 1", "01" or "creative"
	   * fall through to the number prompt.
	   */
	  public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
	    // The console has no mode of its own to set and gets no permission check here, so only the
	    // two-argument form does anything.
	    if (!(sender instanceof Player)) {
	      if (args.length == 0) {
	        sender.sendMessage(Main.prefix + "Benutze §e/gm <Spieler> <0,1,2,3>");
	      } else if (args.length == 2) {
	        // Bukkit.getPlayer returns null for a player who is not online, and that is reported
	        // before the mode argument is looked at.
	        Player t = Bukkit.getPlayer(args[0]);
	        if (t == null) {
	          sender.sendMessage(Main.prefix + "Der Spieler §e" + args[0] + " §7ist §cnicht §7auf dem Server!");
	          return false;
	          } 
	        try {
	          if (args[1].equalsIgnoreCase("0")) {
	        	// If the target is already in the mode, only the target is told, and the console
	        	// gets no reply.
	        	if (t.getGameMode() == GameMode.SURVIVAL) {
	        	  t.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 0");
	            }else {
	            	t.setGameMode(GameMode.SURVIVAL);
	            	t.sendMessage(Main.prefix + "Du bist num im §eGamemode 0");
	            	// This runs after setGameMode, so t.getGameMode() prints the new mode's enum
	            	// name, e.g. SURVIVAL, not the number that was typed.
	            	sender.sendMessage(Main.prefix + "Du hast den Spieler §e" + t.getName() + "§7 in den §e" + t.getGameMode() + "-Modus§7 gesetzt!");
	              } 
	            } else if (args[1].equalsIgnoreCase("1")) {
	            	if (t.getGameMode() == GameMode.CREATIVE) {
	        	  t.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 1");
	            }else {
	            t.setGameMode(GameMode.CREATIVE);
	            t.sendMessage(Main.prefix + "Du bist num im §eGamemode 1");
	            sender.sendMessage(Main.prefix + "Du hast den Spieler §e" + t.getName() + "§7 in den §e" + t.getGameMode() + "-Modus§7 gesetzt!");
	            }
	            } else if (args[1].equalsIgnoreCase("2")) {
	            	if (t.getGameMode() == GameMode.ADVENTURE) {
		        	  t.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 2");
		            }else {
	            	t.setGameMode(GameMode.ADVENTURE);
	            	t.sendMessage(Main.prefix + "Du bist num im §eGamemode 2");
	            	sender.sendMessage(Main.prefix + "Du hast den Spieler §e" + t.getName() + "§7 in den §e" + t.getGameMode() + "-Modus§7 gesetzt!");
	            	}
	            } else if (args[1].equalsIgnoreCase("3")) {
	            	if (t.getGameMode() == GameMode.SPECTATOR) {
	        	  t.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 3");
	            }else {
	        	t.setGameMode(GameMode.SPECTATOR);
	        	t.sendMessage(Main.prefix + "Du bist num im §eGamemode 3");
	            sender.sendMessage(Main.prefix + "Du hast den Spieler §e" + t.getName() + "§7 in den §e" + t.getGameMode() + "-Modus§7 gesetzt!");
	              } 
	            } else {
	              sender.sendMessage(Main.prefix + "Gebe eine Zahl an §e<0,1,2,3>");
	            } 
	          } catch (NumberFormatException e) {
	            sender.sendMessage(Main.prefix + "Gebe eine Zahl an §e<0,1,2,3>"); 
	          } 
	        }else {
	        sender.sendMessage(Main.prefix + "Benutze §e/gm <Spieler> <0,1,2,3>");	
	        }
	      
	      return false;
	    }
	    Player p = (Player)sender;
	    // cb.gm gates every player form, including the menu, and the per-mode permissions below
	    // are checked in addition to it.
	    if (!p.hasPermission("cb.gm")) {
	      p.sendMessage(Main.noperms);
	      return false;
	    } 
	    
	    if (args.length == 0) {
	    	// onClick recognises this menu only by its title, so changing the title here without
	    	// changing it there leaves the menu's items free to be taken.
	    	Inventory gm = Bukkit.createInventory(null, 9, "§eGamemode - Manager");
	    	ItemStack gm1 = new ItemStack(Material.STONE_PICKAXE);
	    	ItemMeta gm1m = gm1.getItemMeta();
	    	gm1m.setDisplayName("§eGamemode 1");
	    	gm1.setItemMeta(gm1m);
	    	ItemStack gm2 = new ItemStack(Material.IRON_PICKAXE);
	    	ItemMeta gm2m = gm2.getItemMeta();
	    	gm2m.setDisplayName("§eGamemode 2");
	    	gm2.setItemMeta(gm2m);
	    	ItemStack gm3 = new ItemStack(Material.DIAMOND_PICKAXE);
	    	ItemMeta gm3m = gm3.getItemMeta();
	    	gm3m.setDisplayName("§eGamemode 3");
	    	gm3.setItemMeta(gm3m);
	    	ItemStack gm0 = new ItemStack(Material.WOOD_PICKAXE);
	    	ItemMeta gm0m = gm0.getItemMeta();
	    	gm0m.setDisplayName("§eGamemode 0");
	    	gm0.setItemMeta(gm0m);
	    	// One glass pane item fills all five filler slots; its single-space name counts as a
	    	// display name, so it passes onClick's null checks but matches no mode and does
	    	// nothing.
	    	ItemStack glas = new ItemStack(Material.STAINED_GLASS_PANE);
	    	ItemMeta glasm = glas.getItemMeta();
	    	glasm.setDisplayName(" ");
	    	glas.setItemMeta(glasm);
	    	
	    	// The 9 slots hold glass at 0, 2, 4, 6 and 8, and modes 0, 1, 2 and 3 at slots 1, 3, 5
	    	// and 7, so mode n sits in slot 2n+1.
	    	gm.setItem(1	, gm0);
	    	gm.setItem(0, glas);
	    	gm.setItem(2, glas);
	    	gm.setItem(4, glas);
	    	gm.setItem(6, glas);
	    	gm.setItem(8, glas);
	    	gm.setItem(3, gm1);
	    	gm.setItem(5, gm2);
	    	gm.setItem(7, gm3);
	    	
	    	// Every mode item is shown whatever the viewer's per-mode permissions are; those
	    	// permissions are checked only when an item is clicked.
	    	p.openInventory(gm);
	    	
	    	
	    } else if (args.length == 1) {
	      try {
	        if (args[0].equalsIgnoreCase("0")) {
	        	// The mode's own permission is checked before the current mode, so a player who
	        	// lacks it gets the no-permission message even if already in that mode.
	        	if (!p.hasPermission("cb.gm.s")) {
			      p.sendMessage(Main.noperms);
			      return false;
			    } 
	        	if (p.getGameMode() == GameMode.SURVIVAL) {
		            p.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 0");
		            return false;
		            }
		        p.setGameMode(GameMode.SURVIVAL);
		        p.sendMessage(Main.prefix + "Du bist num im §eGamemode 0");
		        return false;
	          } 
	        
	        
	        if (args[0].equalsIgnoreCase("1")) {
	        	if (!p.hasPermission("cb.gm.c")) {
			      p.sendMessage(Main.noperms);
			      return false;
			    } 
	        	if (p.getGameMode() == GameMode.CREATIVE) {
		        	            p.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 1");
		        	            return false;
		        	            }
		        p.setGameMode(GameMode.CREATIVE);
		        p.sendMessage(Main.prefix + "Du bist num im §eGamemode 1");
		        return false;
	          } 
	        
	        if (args[0].equalsIgnoreCase("2")) {
	        	if (!p.hasPermission("cb.gm.a")) {
			      p.sendMessage(Main.noperms);
			      return false;
			    } 
	        	if (p.getGameMode() == GameMode.ADVENTURE) {
		            p.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 2");
		            return false;
		            }
		        p.setGameMode(GameMode.ADVENTURE);
		        p.sendMessage(Main.prefix + "Du bist num im §eGamemode 2");
		        return false;
	          } 
	        
	        if (args[0].equalsIgnoreCase("3")) {
	        	
	        	// This makes the same checks as the other modes with the permission test turned
	        	// around: allowed players go on to the mode check, and everyone else falls to the
	        	// else branch.
	        	if (p.hasPermission("cb.gm.sp")) {
	        	if (p.getGameMode() == GameMode.SPECTATOR) {
	            p.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 3");
	            return false;
	            }
	             p.setGameMode(GameMode.SPECTATOR);
	            p.sendMessage(Main.prefix + "Du bist num im §eGamemode 3");
	            return false;
	        	}else {
	   	    	      p.sendMessage(Main.noperms);
	   	    	      return false;
	   	    	    }   
	        	} else {
	        	// Any single argument other than 0 to 3 ends up here.
	        	p.sendMessage(Main.prefix + "Gebe eine Zahl an §e<0,1,2,3>");
				return false;
	          } 
	        }catch (NumberFormatException e) {
	        p.sendMessage(Main.prefix + "Gebe eine Zahl an §e<0,1,2,3>");
			return false;
	      } 
	    } else if (args.length == 2) {
	      // The target is looked up before cb.gm.other is checked, so a sender without that
	      // permission still learns whether a name is online.
	      Player t = Bukkit.getPlayer(args[0]);
	      if (t == null) {
	        p.sendMessage(Main.prefix + "Der Spieler  §e" + args[0] + " §7ist §cnicht §7auf dem Server!");
	        return false;
	      } 
	      // Changing someone else's mode needs cb.gm.other plus the permission for the chosen
	      // mode. A sender who names themselves gets the one-argument behaviour plus a
	      // confirmation message.
	      if (p.hasPermission("cb.gm.other")) {
	      try {
	        if (args[1].equalsIgnoreCase("0")) {
	  	    	  // The per-mode permissions are tested on the sender p, not on the target t.
	  	    	  if (!p.hasPermission("cb.gm.s")) {
	  		      p.sendMessage(Main.noperms);
	  		      return false;
	  		    } 
		          if (t.getGameMode() == GameMode.SURVIVAL) {
		            // The already-in-mode notice goes to the target, and the sender receives
		            // nothing in this case.
		            t.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 0");
		            return false;
		            }
		              t.setGameMode(GameMode.SURVIVAL);
		              t.sendMessage(Main.prefix + "Du bist num im §eGamemode 0");
		              sender.sendMessage(Main.prefix + "Du hast den Spieler §e" + t.getName() + "§7 in den §e" + t.getGameMode() + "-Modus§7 gesetzt!");
		               return false;
	        } else if (args[1].equalsIgnoreCase("1")) {
	      	    	  if (!p.hasPermission("cb.gm.c")) {
	      		      p.sendMessage(Main.noperms);
	      		      return false;
	      		    } 
	      	    	  if (t.getGameMode() == GameMode.CREATIVE) {
	      		            t.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 1");
	      		            return false;
	      		            }
	      		              t.setGameMode(GameMode.CREATIVE);
	      		              t.sendMessage(Main.prefix + "Du bist num im §eGamemode 1");
	      		              sender.sendMessage(Main.prefix + "Du hast den Spieler §e" + t.getName() + "§7 in den §e" + t.getGameMode() + "-Modus§7 gesetzt!");
	      		              return false;
	        } else if (args[1].equalsIgnoreCase("2")) {
	      	    	  if (!p.hasPermission("cb.gm.a")) {
	      		      p.sendMessage(Main.noperms);
	      		      return false;
	      		    } 
		          if (t.getGameMode() == GameMode.ADVENTURE) {
		            t.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 2");
		            return false;
		            }
		              t.setGameMode(GameMode.ADVENTURE);
		              t.sendMessage(Main.prefix + "Du bist num im §eGamemode 2");
		              sender.sendMessage(Main.prefix + "Du hast den Spieler §e" + t.getName() + "§7 in den §e" + t.getGameMode() + "-Modus§7 gesetzt!");
		               return false;
	        } else if (args[1].equalsIgnoreCase("3")) {
	        	if (p.hasPermission("cb.gm.sp")) {
	            if (t.getGameMode() == GameMode.SPECTATOR) {
	              t.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 3");
	              return false;
	              }
	              t.setGameMode(GameMode.SPECTATOR);
	              t.sendMessage(Main.prefix + "Du bist num im §eGamemode 3");
	              sender.sendMessage(Main.prefix + "Du hast den Spieler §e" + t.getName() + "§7 in den §e" + t.getGameMode() + "-Modus§7 gesetzt!");
	              return false;
	        } else { 
	            p.sendMessage(Main.noperms);
	  		      return false;
	        }
	        } else {
	          p.sendMessage(Main.prefix + "Gebe eine Zahl an §e<0,1,2,3>");
				return false;
	        } 
	      } catch (NumberFormatException e) {
	        p.sendMessage(Main.prefix + "Gebe eine Zahl an §e<0,1,2,3>");
			return false;
	      } 
	      }else {
	     	 // A missing cb.gm.other ends the method through the final return below rather than an
	     	 // early return.
	     	 p.sendMessage(Main.noperms);
	     	 }
	    }else {
	    	// Three or more arguments only print the usage line.
	    	p.sendMessage(Main.prefix + "Benutze §e/gm <Spieler> <0,1,2,3>");
	      } 
	    return false;
	  }
	    
	  @EventHandler
	  public void onClick(InventoryClickEvent e) {
	  	Player p = (Player) e.getWhoClicked();
	  	// InventoryClickEvent.getInventory returns the top inventory of the open view, so while
	  	// this menu is open, clicks in the player's own inventory below it are cancelled too.
	  	if (e.getInventory().getName().equalsIgnoreCase("§eGamemode - Manager")) {
	  		// Cancelling before any other check keeps every item in place, including glass panes
	  		// and clicks that match no mode.
	  		e.setCancelled(true);
	  		// empty slots and items without a display name cannot be menu entries
	  		if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) {
	  			return;
	  		}
	  		// Items are matched by display name, ignoring case, and the slot is never consulted,
	  		// so these names must equal the ones set in onCommand.
	  		if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eGamemode 1")) {
	  			if (!p.hasPermission("cb.gm.c")) {
	  				// A player who lacks the permission keeps the menu open, while the
	  				// already-in-mode and success branches close it.
	  				p.sendMessage(Main.noperms);
	  			} else if (p.getGameMode() == GameMode.CREATIVE) {
	  				p.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 1");
	  				p.closeInventory();
	  			} else {
	  				// The pling sound (volume 2, pitch 1) plays only when the mode actually
	  				// changes, just before it is set.
	  				p.playSound(p.getLocation(), Sound.NOTE_PLING, 2, 1);
	  				p.setGameMode(GameMode.CREATIVE);
	  				p.sendMessage(Main.prefix + "Du bist num im §eGamemode 1");
	  				p.closeInventory();
	  			}
	  		} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eGamemode 2")) {
	  			if (!p.hasPermission("cb.gm.a")) {
	  				p.sendMessage(Main.noperms);
	  			}  else if (p.getGameMode() == GameMode.ADVENTURE) {
	  				p.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 2");
	  				p.closeInventory();
	  			} else {
	  				p.playSound(p.getLocation(), Sound.NOTE_PLING, 2, 1);
	  				p.setGameMode(GameMode.ADVENTURE);
	  				p.sendMessage(Main.prefix + "Du bist num im §eGamemode 2");
	  				p.closeInventory();
	  			}
	  		} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eGamemode 3")) {
	  			if (!p.hasPermission("cb.gm.sp")) {
	  				p.sendMessage(Main.noperms);
	  			}  else if (p.getGameMode() == GameMode.SPECTATOR) {
	  				p.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 3");
	  				p.closeInventory();
	  			} else {
	  				p.playSound(p.getLocation(), Sound.NOTE_PLING, 2, 1);
	  				p.setGameMode(GameMode.SPECTATOR);
	  				p.sendMessage(Main.prefix + "Du bist num im §eGamemode 3");
	  				p.closeInventory();
	  			}
	  		} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eGamemode 0")) {
	  			if (!p.hasPermission("cb.gm.s")) {
	  				p.sendMessage(Main.noperms);
	  			} else if (p.getGameMode() == GameMode.SURVIVAL) {
	  				p.sendMessage(Main.prefix + "Du bist bereits im §eGamemode 0");
	  				p.closeInventory();
	  			} else {
	  				p.playSound(p.getLocation(), Sound.NOTE_PLING, 2, 1);
	  				p.setGameMode(GameMode.SURVIVAL);
	  				p.sendMessage(Main.prefix + "Du bist num im §eGamemode 0");
	  				p.closeInventory();
	  			}
	  		}
	  	}
	  }
	}

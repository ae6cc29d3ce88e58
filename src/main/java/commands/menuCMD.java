/*
 * Builds a chain of chest-style admin menus and handles clicks in them, telling each menu apart
 * only by its inventory title. The command opens the nine-slot main menu. Clicks there open a
 * player list, toggle the clicker's own god mode, or open a weather menu. Clicking a head in the
 * player list opens an info menu for that player. Its buttons carry the target's name in their
 * display text, and the click handler parses it back out with string replacement. God mode and
 * vanish state live in name lists held on Main, so any other code reading those lists sees the
 * changes made here.
 */
package commands;

import Economy.EconomyManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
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
import org.bukkit.inventory.meta.SkullMeta;

import out.yourmcshop.main.Main;

import utils.FileBuilder;

/**
 * Works both as a command executor and as an event listener: the command only opens the first
 * menu, and every later step runs through the click handler.
 */
public class menuCMD implements CommandExecutor, Listener{


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {

		if(sender instanceof Player){

			Player p = (Player) sender;
			// The same permission is checked again on clicks in the main menu and the player list,
			// so losing it while a menu is open still blocks those actions.
			if(p.hasPermission("cb.menu")){
				// The title doubles as the menu's identity. The click handler compares it
				// case-insensitively, so this text and the one checked there must stay identical.
				Inventory inv = Bukkit.createInventory(null, 9, "§eMenu");

				ItemStack teleporter = new ItemStack(Material.NETHER_STAR);
				ItemMeta teleportermeta = teleporter.getItemMeta();

				teleportermeta.setDisplayName("§aSpieler");
				teleporter.setItemMeta(teleportermeta);

				// Byte data value 1 gives a different golden apple from the plain one below, so
				// the "on" and "off" buttons look different.
				ItemStack godan = new ItemStack(Material.GOLDEN_APPLE,1,(byte)1);
				ItemMeta godana = godan.getItemMeta();

				godana.setDisplayName("§cGodMode §aAN");
				godan.setItemMeta(godana);

				ItemStack god = new ItemStack(Material.GOLDEN_APPLE);
				ItemMeta godmeta = god.getItemMeta();
				godmeta.setDisplayName("§cGodMode AUS");
				god.setItemMeta(godmeta);


				ItemStack Wetter = new ItemStack(Material.RAW_FISH,1,(byte)3);
				ItemMeta Wetterm = Wetter.getItemMeta();
				Wetterm.setDisplayName("§bWetter");
				Wetter.setItemMeta(Wetterm);



				inv.setItem(1, teleporter);
				// Main.god is keyed by player name. In the main menu the click handler toggles on
				// any golden apple, whichever of the two labels it carries.
				if(Main.god.contains(p.getName())){
					inv.setItem(3, godan);
				}else{
					inv.setItem(3, god);
				}
			inv.setItem(5, Wetter);
				p.openInventory(inv);

			}else{
				p.sendMessage(Main.noperms);
			}

		}else{
			sender.sendMessage(Main.nocons);
		}
		// Returns true on every path, so Bukkit never adds the command's usage text after the
		// messages sent here.
		return true;
	}






	/**
	 * Picks a branch by the clicked inventory's title. Any inventory opened elsewhere with one of
	 * these titles is handled here too.
	 */
	@EventHandler
	public void handelplayerclickevent(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		if(e.getInventory().getName().equalsIgnoreCase("§eMenu")){
			if(e.getSlot() == e.getRawSlot()){
				if(!(e.getWhoClicked() instanceof Player)){
					return;
				}

				if(!p.hasPermission("cb.menu")){
					p.sendMessage(Main.noperms);
					p.closeInventory();
					return;
				}


				if(e.getCurrentItem().getType() == Material.NETHER_STAR && e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aSpieler")){
						e.setCancelled(true);

						Inventory inv = Bukkit.createInventory(null, 27, "§aSpieler");

						for(Player all : Bukkit.getOnlinePlayers()){
							// The size check sits inside the loop. With only the clicker online,
							// the first pass closes the menu and returns before any head is added
							// or the list is opened.
							if(Bukkit.getOnlinePlayers().size() == 1){
								p.sendMessage(Main.prefix + "Es ist §ckein §7Spieler online!");
								p.closeInventory();
								return;
							}
							if(all != p){


								// Setting the owner makes the head show that player's skin. The
								// yellow display name is what the player-list branch strips and
								// looks up.
								ItemStack i = new ItemStack(Material.SKULL_ITEM,1,(byte)3);
								SkullMeta im = (SkullMeta) i.getItemMeta();
								im.setOwner(all.getName());
								im.setDisplayName("§e" + all.getName());
								i.setItemMeta(im);
								// addItem fills the 27 slots in order, and heads that no longer
								// fit are left out of the list.
								inv.addItem(i);
							
							}

						}
						p.openInventory(inv);

				}else if(e.getCurrentItem().getType() == Material.GOLDEN_APPLE){
					e.setCancelled(true);
					if(Main.god.contains(p.getName())){
						Main.god.remove(p.getName());
						p.closeInventory();
						p.sendMessage(Main.prefix + "Du bist nun §cnicht §7mehr im God Mode");
					}else{
						Main.god.add(p.getName());
						p.closeInventory();
						p.sendMessage(Main.prefix + "Du bist §enun §7im God Mode");
					}
				}else if(e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§bWetter")){

					// This repeats the permission check made at the top of the branch, and the
					// weather menu opens only inside it.
					if(p.hasPermission("cb.menu")){
						e.setCancelled(true);
						Inventory inv = Bukkit.createInventory(null, 9, "§bWetter");
						
						ItemStack Tag = new ItemStack(Material.RAW_FISH,1,(byte)3);
						
						ItemMeta tagm = Tag.getItemMeta();
						tagm.setDisplayName("§eTag");
						Tag.setItemMeta(tagm);
						
				
						ItemStack Nacht = new ItemStack(Material.RAW_FISH,1,(byte)3);
						
						ItemMeta Nachtm = Nacht.getItemMeta();
						Nachtm.setDisplayName("§cNacht");
						Nacht.setItemMeta(Nachtm);
						
				
						ItemStack toggledown = new ItemStack(Material.WATER_BUCKET);
						ItemMeta toggledownm = toggledown.getItemMeta();
						toggledownm.setDisplayName("§eRegen §cAus");
						toggledown.setItemMeta(toggledownm);
						
						ItemStack toggledowna = new ItemStack(Material.WATER_BUCKET);
					
						ItemMeta toggledownam = toggledowna.getItemMeta();
						toggledownam.setDisplayName("§eRegen §aAn");
						toggledowna.setItemMeta(toggledownam);
						
						
						// The four weather buttons go in slots 1, 3, 5 and 7. The weather branch
						// tells them apart by display name, not by slot.
						inv.setItem(1, Tag);
						inv.setItem(3, Nacht);
						inv.setItem(5, toggledown);
						inv.setItem(7, toggledowna);
						
						p.openInventory(inv);
						
						
					}else{
						p.closeInventory();
						p.sendMessage(Main.noperms);
					}
				
				
				}

			}
		}else if(e.getInventory().getName().equalsIgnoreCase("§aSpieler")){
			// In the player list the permission check comes first, and every click is cancelled so
			// the heads cannot be taken.
			if(!p.hasPermission("cb.menu")){
				e.setCancelled(true);
				p.closeInventory();
				p.sendMessage(Main.noperms);
				return;
			}
			e.setCancelled(true);
			if(e.getSlot() == e.getRawSlot()){
				if(e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta()){
					// The target is recovered from the head's name, e.g. "§eSteve" stripped to
					// "Steve", and looked up by exact name, since the player may have left after
					// the list was built.
					String playername =  ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
					Player pp = Bukkit.getPlayerExact(playername);
					if(pp == null){
						p.sendMessage(Main.prefix + "Dieser Spieler ist §cnicht §7online!");
						return;
					}

					// Top row slots 1, 3, 5 and 7 hold teleport, balance, bring and god mode.
					// Third row slots 19, 21 and 23 hold online time, game mode and vanish.
					Inventory inv = Bukkit.createInventory(null, 27, "§ePlayer Info");


					ItemStack t = new ItemStack(Material.ENDER_PEARL);

					ItemMeta tm = t.getItemMeta();
					tm.setDisplayName("§eTeleport " + pp.getName());
					t.setItemMeta(tm);
					
					
					
					
					ItemStack papier = new ItemStack(Material.PAPER);
					ItemMeta papiermeta = papier.getItemMeta();
					// The balance is read by UUID string when the menu opens and is not refreshed
					// while the menu stays open.
					papiermeta.setDisplayName("§eDollar: " + EconomyManager.getmoney(pp.getUniqueId().toString()));
					papier.setItemMeta(papiermeta);
					
					
					
					
					ItemStack bring = new ItemStack(Material.STICK);

					ItemMeta bringm = bring.getItemMeta();
					bringm.setDisplayName("§aBringen " + pp.getName());
					bring.setItemMeta(bringm);

					ItemStack god = new ItemStack(Material.GOLDEN_APPLE);
					ItemMeta godm = god.getItemMeta();
					godm.setDisplayName("§cGodMode §e" + pp.getName() + " §cAus");
					god.setItemMeta(godm);

					ItemStack godan = new ItemStack(Material.GOLDEN_APPLE);
					ItemMeta godman = godan.getItemMeta();
					godman.setDisplayName("§cGodMode §e" + pp.getName() + " §aAn");
					godan.setItemMeta(godman);

					// Play time comes from a per-player YAML file named by UUID, with keys that
					// also start with the UUID, e.g. "<uuid>.hours".
					FileBuilder file = new FileBuilder("plugins//CityBuild-System//player//", pp.getUniqueId() + ".yml");
					int hours = file.getInt(pp.getUniqueId() + ".hours");
					int minutes = file.getInt(pp.getUniqueId() + ".minutes");
					
					ItemStack online = new ItemStack(Material.PAPER);
					
					ItemMeta onlinem = online.getItemMeta();
					// For 3 hours and 25 minutes this reads "Online Zeit:3h :25m".
					onlinem.setDisplayName("§eOnline Zeit:" + hours + "h :" + minutes + "m");
					online.setItemMeta(onlinem);
					
					
					
					
					
					// Four labelled pickaxes are built, but only the one matching the target's
					// current game mode is placed, in slot 21.
					ItemStack gamemode1 = new ItemStack(Material.STONE_PICKAXE);
					ItemMeta gamemode1m = gamemode1.getItemMeta();
					gamemode1m.setDisplayName("§eGamemode 1");
					gamemode1.setItemMeta(gamemode1m);
					ItemStack gamemode0 = new ItemStack(Material.WOOD_PICKAXE);
					ItemMeta gamemode0m = gamemode0.getItemMeta();
					gamemode0m.setDisplayName("§eGamemode 0");
					gamemode0.setItemMeta(gamemode0m);
					ItemStack gamemode3 = new ItemStack(Material.DIAMOND_PICKAXE);
					ItemMeta gamemode3m = gamemode3.getItemMeta();
					gamemode3m.setDisplayName("§eGamemode 3");
					gamemode3.setItemMeta(gamemode3m);
					ItemStack gamemode2 = new ItemStack(Material.IRON_PICKAXE);
					ItemMeta gamemode2m = gamemode2.getItemMeta();
					gamemode2m.setDisplayName("§eGamemode 2");
					gamemode2.setItemMeta(gamemode2m);
					ItemStack vanish = new ItemStack(Material.GLASS_BOTTLE);
					ItemMeta vanishm = vanish.getItemMeta();
					vanishm.setDisplayName("§4Vanish "+ pp.getName());
					vanish.setItemMeta(vanishm);
					inv.setItem(1, t);
					inv.setItem(3, papier);
					inv.setItem(5, bring);
					// The god button shows the target's current state: "An" when the name is in
					// Main.god, "Aus" otherwise. The info handler reads that last word to decide
					// which way to switch.
					if(Main.god.contains(pp.getName())){
					inv.setItem(7, godan);
					}else{
					inv.setItem(7, god);	
					}
					inv.setItem(19, online);
					if(pp.getGameMode() == GameMode.SURVIVAL){
						inv.setItem(21,gamemode0 );
					}else if(pp.getGameMode() == GameMode.CREATIVE){
						inv.setItem(21,gamemode1 );
					}else if(pp.getGameMode() == GameMode.SPECTATOR){
						inv.setItem(21,gamemode3 );	
					}else if(pp.getGameMode() == GameMode.ADVENTURE){
						inv.setItem(21,gamemode2 );	
					}
					// Without cb.vanish.other, slot 23 stays empty, so the vanish branch below
					// cannot be reached from this menu.
					if(p.hasPermission("cb.vanish.other")){
						inv.setItem(23, vanish);
					}
					p.openInventory(inv);
				}
			}
		}else if(e.getInventory().getName().equalsIgnoreCase("§ePlayer Info")){
			// Every click in the info menu is cancelled first, so nothing moves even when no
			// button matches.
			e.setCancelled(true);
			if(e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta()){
				if(e.getCurrentItem().getType() == Material.ENDER_PEARL){
					// Strips the colour and "Teleport ", so "§eTeleport Steve" becomes "Steve". A
					// target who has gone offline is skipped without a message.
					String playername = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()).replaceAll("Teleport ", "");
					Player ppa = Bukkit.getPlayerExact(playername);
					if(ppa != null){
						p.teleport(ppa);
					}
				}else if(e.getCurrentItem().getType() == Material.GOLDEN_APPLE && e.getCurrentItem().getItemMeta().getDisplayName().endsWith("An")){
					// Stripping "GodMode " and the state word leaves the name, e.g. "GodMode Steve An"
					// gives "Steve". The button shows the current state, so a click sets the other.
					String playername = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()).replaceAll("GodMode | An| Aus", "");
					Player ppa = Bukkit.getPlayerExact(playername);
					if(ppa != null){
						// Removing the name turns god mode off. The menu stays open and keeps its
						// old label until it is reopened.
						Main.god.remove(ppa.getName());
					}
					
				}else if(e.getCurrentItem().getType() == Material.STICK){
					// Recovers the name the same way as the teleport button, but moves the target
					// to the clicker instead.
					String playername = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()).replaceAll("Bringen ", "");
					Player ppa = Bukkit.getPlayerExact(playername);
					if(ppa != null){
						ppa.teleport(p);
					}
				}else if(e.getCurrentItem().getType() == Material.GOLDEN_APPLE && e.getCurrentItem().getItemMeta().getDisplayName().endsWith("Aus")){
					// Uses the same parsing as the "An" branch. Adding the name to Main.god turns
					// the target's god mode on.
					String playername = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()).replaceAll("GodMode | An| Aus", "");
					Player ppa = Bukkit.getPlayerExact(playername);
					if(ppa != null){
						Main.god.add(ppa.getName());
					}
					
					
				}else if(e.getCurrentItem().getType() == Material.GLASS_BOTTLE){
					// The name is recovered by removing "Vanish ", so "§4Vanish Steve" gives
					// "Steve". The next line echoes it back to the clicker.
					String playername = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()).replaceAll("Vanish ", "");
					p.sendMessage(playername);
					Player ppa = Bukkit.getPlayerExact(playername);
					if(ppa == null){
						p.sendMessage(Main.prefix + "Dieser Spieler ist §cnicht §7online!");
						return;
					}
					// Membership in Main.vanish decides whether this click reveals the target or
					// hides them.
					if(Main.vanish.contains(ppa.getName())){
	
							Main.vanish.remove(ppa.getName());
							// Unvanishing shows the target to every online player, whatever their
							// rank.
							for(Player all : Bukkit.getOnlinePlayers()){
								all.showPlayer(ppa);
								
								
							}
							 p.sendMessage(Main.prefix + "Der Spieler §e" + ppa.getName() + "§7 ist nun §cnicht §7mehr im §4Vanish ");
						
					
					}else{
						

						p.sendMessage(Main.prefix + "Der Spieler §e" + ppa.getName() + "§7 ist §anun §7im §4Vanish ");
						

							// The vanished player stays visible only to players whose vanish rank is at least the clicker's
							for(Player all : Bukkit.getOnlinePlayers()){
								// The clicker's rank is checked on each pass, owner before admin
								// before moderator. A clicker with none of these ranks gets the
								// same rule as a moderator.
								if(p.hasPermission("cb.vanish.owner")){
									if(all.hasPermission("cb.vanish.owner")){
										all.showPlayer(ppa);
									}else{
										all.hidePlayer(ppa);
									}
								}else if(p.hasPermission("cb.vanish.admin")){
									if(all.hasPermission("cb.vanish.owner") || all.hasPermission("cb.vanish.admin")){
										all.showPlayer(ppa);
									}else{
										all.hidePlayer(ppa);
									}
								}else if(p.hasPermission("cb.vanish.moderator")){
									if(all.hasPermission("cb.vanish.owner") || all.hasPermission("cb.vanish.admin")  || all.hasPermission("cb.vanish.moderator")){
										all.showPlayer(ppa);
									}else{
										all.hidePlayer(ppa);
									}
								}else{
									if(all.hasPermission("cb.vanish.owner") || all.hasPermission("cb.vanish.admin") || all.hasPermission("cb.vanish.moderator")){
										all.showPlayer(ppa);
									}else{
										all.hidePlayer(ppa);
									}
								}
							}
							// The name is added only after visibility has been set for all online
							// players.
							Main.vanish.add(ppa.getName());
						
					}
					
					
				}
				
			}
		}else if(e.getInventory().getName().equalsIgnoreCase("§bWetter")){
			
			
			e.setCancelled(true);
			// Weather buttons are matched by display name, and only items that carry meta are
			// considered.
			if(e.getSlot() == e.getRawSlot() && e.getCurrentItem().hasItemMeta()){
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eTag")){
					// World time is counted in ticks of a 24000-tick day. 1000 falls in daytime
					// and 14000 at night, and only the clicker's current world changes.
					p.getWorld().setTime(1000L);
					p.sendMessage(Main.prefix + "Du hast es §eTag §7gemacht");
					p.closeInventory();
				}else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cNacht")){
					p.getWorld().setTime(14000L);
					p.sendMessage(Main.prefix + "Du hast es §cnacht§7 gemacht");
					p.closeInventory();
				}else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eRegen §cAus")){
					 // The storm setting also applies only to the world the clicker is standing
					 // in.
					 p.getWorld().setStorm(false);
					 p.sendMessage(Main.prefix + "Du hast den Regen §causgeschaltet§7!");
					 p.closeInventory();
					 
				 }else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§eRegen §aAn")){
					 p.getWorld().setStorm(true);
					 p.sendMessage(Main.prefix + "Du hast den Regen §aangeschaltet§7!");
					 p.closeInventory();
					 
				 }
			}
		}
	}



}

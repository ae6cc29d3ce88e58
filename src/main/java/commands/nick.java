/*
 * Lets a permitted player take a nickname of at most 16 characters, changing their display, custom
 * and tab-list names and the name inside their game profile. The real account name is saved to a
 * YAML file once per UUID. Other clients are then made to drop and re-create the player. A destroy
 * packet and tab removal go out at once, and four ticks later the player is re-added to the tab
 * list and a spawn packet is sent to everyone else.
 */
package commands;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutNamedEntitySpawn;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import out.yourmcshop.main.Main;

public class nick implements CommandExecutor{

	/**
	 * Collects every nickname set through this command, including repeats. This command only ever
	 * adds to it.
	 */
	public static ArrayList<String> nick = new ArrayList<>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;

			if (p.hasPermission("cb.nick")) {
				if (args.length == 1) {
					String name = args[0];

					// 16 characters is the longest Minecraft player name, so longer nicknames are
					// refused before anything changes.
					if(name.length() <= 16) {
						nick.add(args[0]);
						p.setDisplayName(args[0]);
						p.setCustomName(name);
						p.setPlayerListName(args[0]);
						p.setCustomNameVisible(true);
						p.sendMessage(Main.prefix + "Du bist nun genickt als §e" + args[0]);

						CraftPlayer cp = (CraftPlayer) p;

						File file = new File("plugins//CityBuild-System//nickname.yml");
						FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						// Stores the real account name under the player's UUID so it can be
						// recovered after nicking; only the first time, since after a nick
						// getName returns the nickname.
						if(!cfg.contains("Nicks." + p.getUniqueId())){
							cfg.set("Nicks." + p.getUniqueId(), p.getName());
						}
						try {
							cfg.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							// Overwrites the name in the player's game profile through the
							// reflective field held on Main, so the later spawn packet carries the
							// nickname.
							Main.nameField.set(cp.getProfile(), name);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}

						// Despawns the player's entity on other clients so they drop the old name
						// before the delayed respawn below.
						PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(new int[]{cp.getEntityId()});

						Main.sendPacket(destroy);
						Main.removeFromTab(cp);

						// Respawn the player entity for everyone else so the new name shows
						new BukkitRunnable() {
							@SuppressWarnings("deprecation")
							public void run() {

								Main.addToTab(cp);
								// The spawn packet is built once, after the delay, from the
								// player's handle, then sent to each online player except the
								// nicked one.
								PacketPlayOutNamedEntitySpawn spawn = new PacketPlayOutNamedEntitySpawn(cp.getHandle());
								for(Player all : Bukkit.getOnlinePlayers()) {
									if (!all.equals(p)) {
										((CraftPlayer)all).getHandle().playerConnection.sendPacket(spawn);
									}
								}


							}
						}.runTaskLater(Main.getInstance(),4L);
					}else{
						p.sendMessage(Main.prefix +"Dein §eNickname §7darf nicht länger als 16 Zeichen sein.");
					}
				
				
				} else {
					p.sendMessage(Main.prefix + "Benutze §e/nick <NAME>");
				}
			} else {
				p.sendMessage(Main.noperms);
			}

		} else {
			sender.sendMessage(Main.nocons);
		}
		return true;
	}
}

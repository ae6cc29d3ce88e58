/*
 * Plug-in entry point: onEnable writes the default config and copies its texts into static fields.
 * It then creates the crate folder, connects MySQL, and opens GameProfile's name field by
 * reflection. Next it wires up the commands and listeners and starts a per-minute play-time
 * counter. The static helpers let other classes send packets to every player, add or remove a
 * player from the tab list, and fetch a URL's text.
 */
package out.yourmcshop.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;

import MySQL.MySQL_2;

import com.mojang.authlib.GameProfile;

import commands.CreateCMD;
import commands.Money;
import commands.cancelrl;
import commands.crateCMD;
import commands.clearplayer;
import commands.gamemodeCMD;
import commands.god;
import commands.menuCMD;
import commands.msgcmds;
import commands.nick;
import commands.online;
import commands.realoadCMD;
import commands.setspawn;
import commands.vanish;
import commands.warpCMD;

import listener.InventoryCLiccker;
import listener.Join;
import listener.dontexists;
import listener.dontmovte;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import utils.ConfigFile;
import utils.FileBuilder;

/**
 * The class the server starts: loads config.yml into the static texts the commands read, connects
 * MySQL and registers every command and listener.
 */
public class Main extends JavaPlugin {

	private static Main instance;

	/**
	 * noperms and nocons already start with prefix, and the rest are config texts with translated
	 * colour codes.
	 */
	public static String prefix, noperms, nocons, unknownCommand, Server, ts, forum, forumLink, moneyColor;
	public static int startmoney;
	public static boolean showmoney;
	public static ArrayList<String> god = new ArrayList<String>();
	public static ArrayList<String> vanish = new ArrayList<String>();
	/**
	 * Becomes GameProfile's private name field, made accessible, and stays null if that lookup
	 * fails.
	 */
	public static Field nameField;

	@Override
	public void onEnable() {
		// Must come first, because MySQL_2.connect and the warp task reach the plugin through
		// getInstance.
		instance = this;
		new ConfigFile().setStandard();

		prefix = color("Prefix");
		noperms = prefix + color("KeineRechte");
		nocons = prefix + color("Keinekonsole");
		unknownCommand = color("CommanddontExist");
		Server = color("Server");
		ts = color("TeamSpeak");
		forum = color("ForumShop");
		forumLink = color("ForumShoplink");
		moneyColor = color("Geldfarbe");
		startmoney = getConfig().getInt("StartGeld");
		showmoney = getConfig().getBoolean("ShowPlayerMoneyByAnotherPlayer");
		warpCMD.movetime = getConfig().getInt("teleportzeit");

		new File("plugins//CityBuild-System//Crate//").mkdirs();
		// Runs after the config is loaded because it reads MySQL.* from it. A failure only prints
		// a stack trace, and enabling carries on.
		MySQL_2.connect();

		try {
			nameField = GameProfile.class.getDeclaredField("name");
			nameField.setAccessible(true);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		Money money = new Money();
		for (String name : new String[] { "money", "pay", "setmoney", "addmoney", "removemoney" }) {
			getCommand(name).setExecutor(money);
		}
		// gm, menu and god are kept in locals because the same objects are registered as listeners
		// below, while spawn, msg and warp each serve two commands.
		gamemodeCMD gm = new gamemodeCMD();
		menuCMD menu = new menuCMD();
		god god = new god();
		msgcmds msg = new msgcmds();
		setspawn spawn = new setspawn();
		warpCMD warp = new warpCMD();
		getCommand("setcreate").setExecutor(new CreateCMD());
		getCommand("crate").setExecutor(new crateCMD());
		getCommand("gm").setExecutor(gm);
		getCommand("god").setExecutor(god);
		getCommand("menu").setExecutor(menu);
		getCommand("msg").setExecutor(msg);
		getCommand("togglemsg").setExecutor(msg);
		getCommand("nick").setExecutor(new nick());
		getCommand("onlinetime").setExecutor(new online());
		getCommand("rl").setExecutor(new realoadCMD());
		getCommand("cancelrl").setExecutor(new cancelrl());
		getCommand("setspawn").setExecutor(spawn);
		getCommand("spawn").setExecutor(spawn);
		getCommand("vanish").setExecutor(new vanish());
		getCommand("clearplayer").setExecutor(new clearplayer());
		getCommand("warp").setExecutor(warp);
		getCommand("setwarp").setExecutor(warp);

		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new Join(), this);
		pm.registerEvents(new InventoryCLiccker(), this);
		pm.registerEvents(new dontexists(), this);
		pm.registerEvents(new dontmovte(), this);
		pm.registerEvents(gm, this);
		pm.registerEvents(menu, this);
		pm.registerEvents(god, this);

		// Play time: every minute each online player's minutes go up by one, at 60 an hour.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				// Runs 1200 ticks (60 seconds) after enabling and then every 1200 ticks, reading
				// and saving one file per online player.
				for (Player all : Bukkit.getOnlinePlayers()) {
					String uuid = all.getUniqueId().toString();
					FileBuilder file = new FileBuilder("plugins//CityBuild-System//player//", uuid + ".yml");
					// A missing key reads as 0, so a new player's first run stores 1.
					int minutes = file.getInt(uuid + ".minutes") + 1;
					// For example, a stored 59 becomes 60 here, so hours rises by one and minutes
					// is saved as 0.
					if (minutes == 60) {
						file.setValue(uuid + ".hours", file.getInt(uuid + ".hours") + 1);
						minutes = 0;
					}
					// setValue returns the builder, so a single save writes both changes.
					file.setValue(uuid + ".minutes", minutes).save();
				}
			}
		}, 1200L, 1200L);
	}

	@Override
	public void onDisable() {
		// disconnect checks for null, so this also works after a failed connect.
		MySQL_2.disconnect();
	}

	private String color(String path) {
		// Turns &-codes into § colour codes, so "&aHi" becomes "§aHi".
		return ChatColor.translateAlternateColorCodes('&', getConfig().getString(path));
	}

	public static Main getInstance() {
		return instance;
	}

	/**
	 * Sends the packet to every online player.
	 */
	public static void sendPacket(Packet<?> packet) {
		// The CraftPlayer cast reaches the v1_8_R3 server connection that these imports are built
		// against.
		for (Player all : Bukkit.getOnlinePlayers()) {
			((CraftPlayer) all).getHandle().playerConnection.sendPacket(packet);
		}
	}

	public static void removeFromTab(CraftPlayer cp) {
		// Hides the player from the tab list of every online player, and addToTab sends ADD_PLAYER
		// to show them again.
		sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, cp.getHandle()));
	}

	public static void addToTab(CraftPlayer cp) {
		sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, cp.getHandle()));
	}

	/**
	 * Returns the page's text, or an empty string when it cannot be read.
	 */
	public static String callURL(String url) {
		StringBuilder text = new StringBuilder();
		// The try-with-resources closes the stream either way, and lines are joined with no
		// separator, so line breaks are lost.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
			String line;
			while ((line = in.readLine()) != null) {
				text.append(line);
			}
		} catch (Exception e) {
			return "";
		}
		return text.toString();
	}
}

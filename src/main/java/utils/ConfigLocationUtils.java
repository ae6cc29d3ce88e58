/*
 * Stores a Location's world name, coordinates, yaw and pitch as separate keys under root and
 * rebuilds a Location from them.
 */
package utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A location kept under root in the plug-in's config.yml.
 */
public class ConfigLocationUtils {

	private JavaPlugin plugin;
	private Location location;
	private String root;

	public ConfigLocationUtils(JavaPlugin plugin, Location location, String root) {
		this.plugin = plugin;
		this.location = location;
		this.root = root;
	}

	/**
	 * This leaves location null, so use it only for loadLocation.
	 */
	public ConfigLocationUtils(JavaPlugin plugin, String root) {
		this(plugin, null, root);
	}

	public void saveLocation() {
		FileConfiguration cfg = plugin.getConfig();
		cfg.set(root + ".World", location.getWorld().getName());
		cfg.set(root + ".X", location.getX());
		cfg.set(root + ".Y", location.getY());
		cfg.set(root + ".Z", location.getZ());
		cfg.set(root + ".Yaw", location.getYaw());
		cfg.set(root + ".Pitch", location.getPitch());
		// saveConfig writes the whole config to disk, so the warp persists immediately.
		plugin.saveConfig();
	}

	/**
	 * Returns null while nothing is saved under root.
	 */
	public Location loadLocation() {
		FileConfiguration cfg = plugin.getConfig();
		if (!cfg.contains(root)) {
			return null;
		}
		// Yaw and pitch are read as doubles and cast to float. Bukkit.getWorld returns null for a
		// world that is not loaded, which gives a Location with no world.
		return new Location(Bukkit.getWorld(cfg.getString(root + ".World")), cfg.getDouble(root + ".X"), cfg.getDouble(root + ".Y"),
				cfg.getDouble(root + ".Z"), (float) cfg.getDouble(root + ".Yaw"), (float) cfg.getDouble(root + ".Pitch"));
	}
}

// Stand-in for PlotSquared's API (a separate server plug-in that no registry serves), for /clearplayer.
package com.intellectualcrafters.plot.api;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import com.intellectualcrafters.plot.object.Plot;

/**
 * Plots are the entries of plugins/PlotSquared/plots.yml, plot id -> owner UUID.
 */
public class PlotAPI {

	public static final File FILE = new File("plugins/PlotSquared", "plots.yml");

	public Set<Plot> getPlayerPlots(Player player) {
		YamlConfiguration plots = YamlConfiguration.loadConfiguration(FILE);
		Set<Plot> owned = new HashSet<Plot>();
		for (String id : plots.getKeys(false)) {
			if (player.getUniqueId().toString().equals(plots.getString(id))) {
				owned.add(new Plot(id));
			}
		}
		return owned;
	}
}

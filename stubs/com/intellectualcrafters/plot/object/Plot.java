// Stand-in for a PlotSquared plot (a separate server plug-in that no registry serves), for /clearplayer.
package com.intellectualcrafters.plot.object;

import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

import com.intellectualcrafters.plot.api.PlotAPI;

/**
 * One entry of plugins/PlotSquared/plots.yml.
 */
public class Plot {

	private final String id;

	public Plot(String id) {
		this.id = id;
	}

	public boolean deletePlot(Runnable whenDone) {
		YamlConfiguration plots = YamlConfiguration.loadConfiguration(PlotAPI.FILE);
		// Only drops the entry, unlike PlotSquared, which also clears the plot's blocks.
		plots.set(id, null);
		try {
			plots.save(PlotAPI.FILE);
		} catch (IOException e) {
			return false;
		}
		whenDone.run();
		return true;
	}
}

// Stand-in for the statistics service client: start() prints one console line and returns true; nothing is sent.
package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {
	private final JavaPlugin plugin;

	public MetricsLite(final JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public boolean start() {
		plugin.getServer().log("metrics started for " + plugin.getDescription().getName() + " (stand-in: nothing is sent)");
		return true;
	}
}

// Stand-in for the base class of a plug-in. The host hands it its description and data folder before its
// constructor runs, since a plug-in's field initialisers may already use them.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private static PluginDescriptionFile nextDescription;
	private static File nextDataFolder;
	private final PluginDescriptionFile description = nextDescription;
	private final File dataFolder = nextDataFolder;
	private FileConfiguration config;

	/** Creates the plug-in's main class through the loader, with this description and data folder. */
	public static synchronized JavaPlugin create(final PluginDescriptionFile description, final File dataFolder,
			final ClassLoader loader) throws ReflectiveOperationException {
		nextDescription = description;
		nextDataFolder = dataFolder;
		try {
			return Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor()
					.newInstance();
		} finally {
			nextDescription = null;
			nextDataFolder = null;
		}
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** config.yml of the data folder, loaded on first use. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
		return false;
	}
}

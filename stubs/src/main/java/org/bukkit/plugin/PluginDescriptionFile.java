// Stand-in for a plug-in's description, read from its plugin.yml: name, version, main class, commands.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Map<String, Object>> commands;

	public PluginDescriptionFile(final InputStream in) {
		final Map<String, Object> yaml = new Yaml().load(in);
		name = String.valueOf(yaml.get("name"));
		version = String.valueOf(yaml.get("version"));
		main = String.valueOf(yaml.get("main"));
		commands = yaml.get("commands") == null ? Map.of() : (Map<String, Map<String, Object>>) yaml.get("commands");
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getFullName() {
		return name + " v" + version;
	}

	public String getMain() {
		return main;
	}

	/** The command that this label names, directly or as one of its aliases; null when none does. */
	public String getCommandName(final String label) {
		for (final Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			final Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
			if (command.getKey().equalsIgnoreCase(label) || aliases instanceof List && ((List<?>) aliases).contains(label.toLowerCase())) {
				return command.getKey();
			}
		}
		return null;
	}
}

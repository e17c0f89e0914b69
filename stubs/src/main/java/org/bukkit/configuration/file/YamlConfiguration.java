// Stand-in for the Bukkit API's YAML configuration: reads and writes YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {
	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(final File file) {
		final YamlConfiguration config = new YamlConfiguration();
		// Every failure is silently dropped here, where Bukkit logs an unreadable or invalid file
		// as severe and stays quiet only when the file is missing.
		try {
			config.load(file);
		} catch (final Exception e) {
			// nothing to read: start empty
		}
		return config;
	}

	@Override
	protected String saveToString() {
		final DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		final Representer representer = new Representer(options) {
			{
				representers.put(ItemStack.class, data -> {
					final Map<String, Object> map = new LinkedHashMap<>();
					map.put("type", ((ItemStack) data).getType().name());
					map.put("amount", ((ItemStack) data).getAmount());
					return representMapping(Tag.MAP, map, DumperOptions.FlowStyle.BLOCK);
				});
			}
		};
		return new Yaml(representer, options).dump(values);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void loadFromString(final String contents) throws InvalidConfigurationException {
		try {
			final Object loaded = new Yaml().load(contents);
			values = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>();
		} catch (final YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException(e);
		}
	}
}

// Stand-in for the Bukkit API's file configuration: values and defaults under dotted paths over nested maps.
// Getters fall back to the defaults; with copyDefaults(true) a save writes the missing defaults and leaves
// existing values untouched; load replaces what was held and keeps the defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;

public abstract class FileConfiguration {
	public static class Options {
		private String header;
		private boolean copyDefaults;

		public Options header(final String text) {
			header = text;
			return this;
		}

		public Options copyDefaults(final boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	protected Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public Options options() {
		return options;
	}

	public Object get(final String path) {
		final Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public void set(final String path, final Object value) {
		put(values, path, value);
	}

	public void addDefault(final String path, final Object value) {
		put(defaults, path, value);
	}

	public String getString(final String path) {
		final Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(final String path) {
		final Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(final String path) {
		final Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(final String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/** A new ArrayList each call, empty where the path holds no list. */
	public List<String> getStringList(final String path) {
		// Every item is turned into a string here, so a nested map or a null becomes text, where
		// Bukkit keeps only strings and primitive wrappers and skips the rest.
		final ArrayList<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> items) {
			items.forEach(item -> list.add(String.valueOf(item)));
		}
		return list;
	}

	/** An item stack is saved as a map of its material and amount; such a map reads back as an item stack. */
	public ItemStack getItemStack(final String path) {
		// Any map at the path is read as an item stack here, and a map without a valid type or
		// without an amount throws, where Bukkit gives the default, usually null, for a value that
		// is not an item stack.
		final Object value = get(path);
		if (value instanceof Map<?, ?> map) {
			return new ItemStack(Material.valueOf(String.valueOf(map.get("type"))), ((Number) map.get("amount")).intValue());
		}
		return value instanceof ItemStack ? (ItemStack) value : null;
	}

	public void save(final File file) throws IOException {
		if (options.copyDefaults) {
			merge(defaults, values);
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		final String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
		Files.writeString(file.toPath(), header + saveToString(), StandardCharsets.UTF_8);
	}

	public void load(final File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		try (InputStream in = new FileInputStream(file)) {
			loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	protected abstract String saveToString();

	protected abstract void loadFromString(String contents) throws InvalidConfigurationException;

	private static Object find(final Map<String, Object> root, final String path) {
		Object node = root;
		for (final String key : path.split("\\.")) {
			if (!(node instanceof Map<?, ?> map)) {
				return null;
			}
			node = map.get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	private static void put(final Map<String, Object> root, final String path, final Object value) {
		final String[] keys = path.split("\\.");
		Map<String, Object> node = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) {
				node.put(keys[i], new LinkedHashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(keys[i]);
		}
		if (value == null) {
			node.remove(keys[keys.length - 1]);
		} else {
			node.put(keys[keys.length - 1], value);
		}
	}

	@SuppressWarnings("unchecked")
	private static void merge(final Map<String, Object> from, final Map<String, Object> into) {
		for (final Map.Entry<String, Object> entry : from.entrySet()) {
			into.putIfAbsent(entry.getKey(), entry.getValue() instanceof Map ? new LinkedHashMap<String, Object>() : entry.getValue());
			if (entry.getValue() instanceof Map && into.get(entry.getKey()) instanceof Map) {
				merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) into.get(entry.getKey()));
			}
		}
	}
}

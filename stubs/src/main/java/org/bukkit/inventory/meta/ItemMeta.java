// Stand-in for an item's meta: its display name and enchantments.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
	private String displayName;
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

	public ItemMeta() {
	}

	public ItemMeta(final ItemMeta other) {
		displayName = other.displayName;
		enchants.putAll(other.enchants);
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(final String name) {
		displayName = name;
	}

	/**
	 * Stores any level and returns true, ignoring the flag; Bukkit can refuse an out-of-range
	 * level.
	 */
	public boolean addEnchant(final Enchantment enchantment, final int level, final boolean ignoreLevelRestriction) {
		enchants.put(enchantment, level);
		return true;
	}

	@Override
	public String toString() {
		return (displayName == null ? "" : " named " + displayName) + (enchants.isEmpty() ? "" : " " + enchants);
	}
}

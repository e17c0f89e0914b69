// Stand-in for the Bukkit API's enchantments: the one the plug-in uses.
package org.bukkit.enchantments;

public enum Enchantment {
	KNOCKBACK
}

// Stand-in for the Bukkit API's potion effect types: the ones the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS, SLOW, HUNGER
}

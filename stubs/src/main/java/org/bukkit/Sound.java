// Stand-in for the Bukkit API's sounds: the ones the plug-in plays.
package org.bukkit;

public enum Sound {
	ENDERMAN_TELEPORT, VILLAGER_HIT, CHICKEN_EGG_POP
}

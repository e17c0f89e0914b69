// Stand-in for the Bukkit API's materials: the ones the plug-in names.
package org.bukkit;

public enum Material {
	AIR, TNT, SULPHUR, BLAZE_ROD, BLAZE_POWDER, SLIME_BALL, FEATHER, EMERALD, DIAMOND, STONE_PLATE, REDSTONE_BLOCK,
	REDSTONE_TORCH_ON
}

// Stand-in for a falling block: its material and whether it drops an item.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;

public class FallingBlock extends Entity {
	private final Material material;
	private boolean dropItem = true;

	public FallingBlock(final Location location, final Material material) {
		super("FallingBlock", UUID.randomUUID(), false, location);
		this.material = material;
	}

	public Material getMaterial() {
		return material;
	}

	public boolean getDropItem() {
		return dropItem;
	}

	public void setDropItem(final boolean dropItem) {
		this.dropItem = dropItem;
	}
}

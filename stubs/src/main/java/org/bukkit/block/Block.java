// Stand-in for a block of a stand-in world: a position and the material it holds.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;

	public Block(final World world, final int x, final int y, final int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(final Material type) {
		this.type = type;
	}

	/**
	 * Always 0 in this stub, unlike Bukkit, which returns the data value stored for the block.
	 */
	public byte getData() {
		return 0;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}
}

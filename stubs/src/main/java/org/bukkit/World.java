// Stand-in for a game world: keeps its blocks (air where nothing was set), entities, time, storm and game
// rules, and prints a console line for what it cannot show (explosions, lightning, sounds, dropped items).
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final Map<String, String> gameRules = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private long time;
	private boolean storm;

	public World(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(final int x, final int y, final int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
	}

	public boolean setGameRuleValue(final String rule, final String value) {
		gameRules.put(rule, value);
		return true;
	}

	public String getGameRuleValue(final String rule) {
		return gameRules.get(rule);
	}

	/**
	 * Returns the raw value last set, where Bukkit keeps the time of day within 0 to 23999, so
	 * setting 30000 reads back 30000 here but 6000 in Bukkit.
	 */
	public long getTime() {
		return time;
	}

	public void setTime(final long time) {
		this.time = time;
	}

	public boolean hasStorm() {
		return storm;
	}

	public void setStorm(final boolean storm) {
		this.storm = storm;
	}

	/** The entities in this world; removing an entity takes it out of this list. */
	public List<Entity> getEntities() {
		// This is the live list, not the new copy Bukkit returns, so removing an entity while
		// looping over it throws ConcurrentModificationException here.
		return entities;
	}

	public <T extends Entity> T spawn(final Location location, final Class<T> type) {
		try {
			final T entity = type.getConstructor(Location.class).newInstance(location);
			entities.add(entity);
			return entity;
		} catch (final ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot spawn " + type.getSimpleName(), e);
		}
	}

	public FallingBlock spawnFallingBlock(final Location location, final Material material, final byte data) {
		final FallingBlock block = new FallingBlock(location, material);
		entities.add(block);
		return block;
	}

	public boolean createExplosion(final Location location, final float power) {
		return createExplosion(location.getX(), location.getY(), location.getZ(), power, false, true);
	}

	public boolean createExplosion(final double x, final double y, final double z, final float power, final boolean setFire,
			final boolean breakBlocks) {
		Bukkit.getServer().log("explosion at " + new Location(this, x, y, z) + " power " + power + " fire " + setFire
				+ " breaks blocks " + breakBlocks);
		return true;
	}

	public void strikeLightning(final Location location) {
		Bukkit.getServer().log("lightning at " + location);
	}

	public void playSound(final Location location, final Sound sound, final float volume, final float pitch) {
		Bukkit.getServer().log("sound " + sound + " at " + location);
	}

	public void dropItemNaturally(final Location location, final ItemStack item) {
		Bukkit.getServer().log("dropped " + item + " at " + location);
	}
}

// Stand-in for a living entity: health and its maximum.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class LivingEntity extends Entity {
	private double health = 20;
	private double maxHealth = 20;

	public LivingEntity(final String name, final UUID id, final boolean op, final Location location) {
		super(name, id, op, location);
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Takes any value, where Bukkit throws outside 0 to the maximum.
	 */
	public void setHealth(final double health) {
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(final double maxHealth) {
		this.maxHealth = maxHealth;
	}
}

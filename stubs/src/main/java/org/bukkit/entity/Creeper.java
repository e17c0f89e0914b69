// Stand-in for a creeper: powered or not, a custom name and a target.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

/**
 * Setters here only store their values; being powered or having a target changes nothing else
 * about this creeper.
 */
public class Creeper extends LivingEntity {
	private boolean powered;
	private String customName;
	private LivingEntity target;

	public Creeper(final Location location) {
		super("Creeper", UUID.randomUUID(), false, location);
	}

	public boolean isPowered() {
		return powered;
	}

	public void setPowered(final boolean powered) {
		this.powered = powered;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(final String customName) {
		this.customName = customName;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(final LivingEntity target) {
		this.target = target;
	}
}

// Stand-in for an arrow and who shot it.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Arrow extends Entity {
	private LivingEntity shooter;

	public Arrow(final Location location) {
		super("Arrow", UUID.randomUUID(), false, location);
	}

	public LivingEntity getShooter() {
		return shooter;
	}

	public void setShooter(final LivingEntity shooter) {
		this.shooter = shooter;
	}
}

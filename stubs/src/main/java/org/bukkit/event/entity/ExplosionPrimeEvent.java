// Stand-in for the event of an entity about to explode, with the radius and fire it will have.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class ExplosionPrimeEvent extends EntityEvent {
	private float radius;
	private boolean fire;

	public ExplosionPrimeEvent(final Entity entity, final float radius, final boolean fire) {
		super(entity);
		this.radius = radius;
		this.fire = fire;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(final float radius) {
		this.radius = radius;
	}

	public boolean getFire() {
		return fire;
	}

	public void setFire(final boolean fire) {
		this.fire = fire;
	}
}

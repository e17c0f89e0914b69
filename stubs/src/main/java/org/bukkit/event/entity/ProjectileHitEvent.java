// Stand-in for the event of a projectile hitting something.
package org.bukkit.event.entity;

import org.bukkit.entity.Arrow;

public class ProjectileHitEvent extends EntityEvent {
	public ProjectileHitEvent(final Arrow projectile) {
		super(projectile);
	}

	@Override
	public Arrow getEntity() {
		return (Arrow) super.getEntity();
	}
}

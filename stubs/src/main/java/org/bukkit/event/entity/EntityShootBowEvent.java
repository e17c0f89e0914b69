// Stand-in for the event of an entity shooting a bow, with the projectile it shot.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class EntityShootBowEvent extends EntityEvent {
	private final Entity projectile;

	public EntityShootBowEvent(final LivingEntity shooter, final Entity projectile) {
		super(shooter);
		this.projectile = projectile;
	}

	public Entity getProjectile() {
		return projectile;
	}
}

// Stand-in for the event of an entity dying.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityDeathEvent extends EntityEvent {
	public EntityDeathEvent(final LivingEntity entity) {
		super(entity);
	}
}

// Stand-in for the event of an entity taking damage, with its cause.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
	public enum DamageCause {
		FALL
	}

	private final DamageCause cause;

	public EntityDamageEvent(final Entity entity, final DamageCause cause) {
		super(entity);
		this.cause = cause;
	}

	public DamageCause getCause() {
		return cause;
	}
}

// Stand-in for an entity of a stand-in world: its id, location and velocity. It can be sent messages and
// have permissions, as a command sender.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Entity extends CommandSender {
	private final UUID id;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(final String name, final UUID id, final boolean op, final Location location) {
		super(name, op);
		this.id = id;
		this.location = location.clone();
	}

	public UUID getUniqueId() {
		return id;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(final Location to) {
		location = to.clone();
		return true;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(final Vector velocity) {
		this.velocity = velocity;
	}

	/** Takes the entity out of its world. */
	public void remove() {
		getWorld().getEntities().remove(this);
	}
}

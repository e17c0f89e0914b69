// Stand-in for the event of a player moving, with where to.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {
	private final Location to;

	public PlayerMoveEvent(final Player player, final Location to) {
		super(player);
		this.to = to;
	}

	public Location getTo() {
		return to;
	}
}

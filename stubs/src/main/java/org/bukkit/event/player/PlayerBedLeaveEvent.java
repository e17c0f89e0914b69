// Stand-in for the event of a player leaving a bed.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerBedLeaveEvent extends PlayerEvent {
	public PlayerBedLeaveEvent(final Player player) {
		super(player);
	}
}

// Stand-in for the event of a player joining.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	public PlayerJoinEvent(final Player player) {
		super(player);
	}
}

// Stand-in for the event of a command a player typed, slash included.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerEvent {
	private final String message;

	public PlayerCommandPreprocessEvent(final Player player, final String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}

// Stand-in for the event of a player logging in, with the result the host gave.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
	public enum Result {
		ALLOWED, KICK_FULL
	}

	private Result result;

	public PlayerLoginEvent(final Player player, final Result result) {
		super(player);
		this.result = result;
	}

	public Result getResult() {
		return result;
	}

	public void allow() {
		result = Result.ALLOWED;
	}
}

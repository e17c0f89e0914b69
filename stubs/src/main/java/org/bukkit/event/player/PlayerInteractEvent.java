// Stand-in for the event of a player clicking with the item in hand.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;

	public PlayerInteractEvent(final Player player, final Action action) {
		super(player);
		this.action = action;
	}

	public Action getAction() {
		return action;
	}

	/** The material of the item in hand. */
	public Material getMaterial() {
		return getPlayer().getItemInHand().getType();
	}
}

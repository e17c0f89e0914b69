// Stand-in for the event of a player placing a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class BlockPlaceEvent extends PlayerEvent {
	private final Block block;

	public BlockPlaceEvent(final Block block, final Player player) {
		super(player);
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}

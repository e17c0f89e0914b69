// Stand-in for the event of an explosion, with the blocks it breaks.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class EntityExplodeEvent extends EntityEvent {
	private final List<Block> blocks;

	public EntityExplodeEvent(final Entity entity, final List<Block> blocks) {
		super(entity);
		this.blocks = blocks;
	}

	public List<Block> blockList() {
		return blocks;
	}
}

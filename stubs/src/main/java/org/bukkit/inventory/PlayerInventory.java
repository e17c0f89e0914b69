// Stand-in for a player's inventory: a list of stacks. addItem and removeItem copy the stacks they are given.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory {
	private final Player holder;
	private final List<ItemStack> contents = new ArrayList<>();

	public PlayerInventory(final Player holder) {
		this.holder = holder;
	}

	public Player getHolder() {
		return holder;
	}

	public ItemStack[] getContents() {
		return contents.toArray(new ItemStack[0]);
	}

	public boolean contains(final Material material) {
		return contains(material, 1);
	}

	/** Whether the stacks of this material hold at least this amount together. */
	public boolean contains(final Material material, final int amount) {
		return contents.stream().filter(stack -> stack.getType() == material).mapToInt(ItemStack::getAmount).sum() >= amount;
	}

	public void addItem(final ItemStack... items) {
		for (final ItemStack item : items) {
			contents.add(new ItemStack(item));
		}
	}

	/** Takes each given amount from the stacks of that material, as far as they hold it. */
	public void removeItem(final ItemStack... items) {
		for (final ItemStack item : items) {
			int left = item.getAmount();
			for (final Iterator<ItemStack> it = contents.iterator(); it.hasNext() && left > 0;) {
				final ItemStack stack = it.next();
				if (stack.getType() == item.getType()) {
					final int taken = Math.min(left, stack.getAmount());
					stack.setAmount(stack.getAmount() - taken);
					left -= taken;
					if (stack.getAmount() == 0) {
						it.remove();
					}
				}
			}
		}
	}
}

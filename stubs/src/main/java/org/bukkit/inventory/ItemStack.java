// Stand-in for an item stack: a material, an amount and its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(final Material type) {
		this(type, 1);
	}

	public ItemStack(final Material type, final int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(final ItemStack other) {
		this(other.type, other.amount);
		meta = new ItemMeta(other.meta);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(final int amount) {
		this.amount = amount;
	}

	/**
	 * Returns the stack's own meta, so edits show without setItemMeta, unlike Bukkit, which
	 * returns a copy.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public boolean setItemMeta(final ItemMeta itemMeta) {
		meta = itemMeta;
		return true;
	}

	@Override
	public String toString() {
		return amount + " " + type + meta;
	}
}

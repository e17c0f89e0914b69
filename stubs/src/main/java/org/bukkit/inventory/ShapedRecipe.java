// Stand-in for a shaped crafting recipe: its result, its rows and the material of each key.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {
	private final ItemStack result;
	private String[] rows = new String[0];
	private final Map<Character, Material> ingredients = new LinkedHashMap<>();

	public ShapedRecipe(final ItemStack result) {
		this.result = new ItemStack(result);
	}

	public ShapedRecipe shape(final String... shape) {
		rows = shape.clone();
		return this;
	}

	public ShapedRecipe setIngredient(final char key, final Material material) {
		ingredients.put(key, material);
		return this;
	}

	@Override
	public String toString() {
		return result + " from " + String.join("/", rows) + " " + ingredients;
	}
}

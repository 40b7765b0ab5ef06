/* Stand-in for the Bukkit server (see README.md): only what the plug-ins call. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/** A shape symbol with no ingredient is an empty slot. */
public class ShapedRecipe {
	private final NamespacedKey key;
	private final ItemStack result;
	private final Map<Character, Material> ingredients = new LinkedHashMap<>();
	private String[] rows;

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.result = result;
	}

	public NamespacedKey getKey() {
		return key;
	}

	public ShapedRecipe shape(String... shape) {
		if (shape.length < 1 || shape.length > 3) {
			throw new IllegalArgumentException("A recipe has 1 to 3 rows, not " + shape.length);
		}
		for (String row : shape) {
			if (row.length() < 1 || row.length() > 3 || row.length() != shape[0].length()) {
				throw new IllegalArgumentException("Rows must all be 1, 2 or 3 characters long: " + Arrays.toString(shape));
			}
		}
		// Bukkit keeps only the ingredients of symbols in the new shape, but this stub keeps every
		// ingredient set before a reshape.
		rows = shape.clone();
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		if (String.join("", rows).indexOf(key) < 0) {
			throw new IllegalArgumentException("Symbol '" + key + "' is not in the shape");
		}
		ingredients.put(key, ingredient);
		return this;
	}

	@Override
	public String toString() {
		return result + " " + Arrays.toString(rows) + " " + ingredients;
	}
}

/*
 * Drives the SaddleCrafting plug-in through the server that PluginTest loads it into, typing
 * console lines and checking the console text and the files in plugins/SaddleCrafting. Each test
 * enables the plug-in with start(). Each run() returns only what was printed since the previous
 * call, so an assertion sees just the output of its own lines. Recipes appear in the recipes
 * listing in the order they were added, printed as result, rows and ingredient map.
 */
package me.jalroNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.PluginTest;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

class MainTest extends PluginTest {
	static final String SADDLE = "SADDLE x1 [***, *#*, c#c] {*=LEATHER, c=IRON_INGOT}\n";
	static final String NAMETAG = "NAME_TAG x1 [###, #*#, #i#] {#=STRING, i=IRON_INGOT}\n";
	static final String SYNTAX = "\u00a74Syntax error! Use /sc to see command list\n";

	MainTest() {
		super("SaddleCrafting");
	}

	@Test
	void enableWritesDefaultsAndRegistersRecipes() throws IOException {
		assertTrue(start("recipes").endsWith("2 recipes\n" + SADDLE + NAMETAG));
		assertEquals("# Put false if you want to disable a crafting\nsaddlecrafting: true\nnametagcrafting: true\n", read("config.yml"));
	}

	@Test
	void helpPages() {
		start();
		assertTrue(run("sc").contains("Commands: (Page 1/2)"));
		assertTrue(run("/sc 2").contains("Commands: (Page 2/2)"));
	}

	@Test
	void confRereadsConfigForTheNextReload() throws IOException {
		start();
		config("saddlecrafting: false\nnametagcrafting: true\n");
		// conf alone leaves the registered recipes as they were, so there are still 2 after saddle
		// was turned off in the file.
		assertTrue(run("sc conf", "recipes").contains("Config Reloaded\n\u00a76----------------------\n2 recipes"));
		// Only reload applies the reread file, leaving just the name tag recipe.
		assertTrue(run("sc reload", "recipes").endsWith("1 recipes\n" + NAMETAG));
	}

	@Test
	void reloadRegistersItsRecipesOnceAndKeepsTheServerOthers() {
		// This recipe comes from outside the plug-in and is added before it starts. After reload
		// the listing must show it once plus the plug-in's two, 3 in all, so reload neither drops
		// it nor adds its own twice.
		server.addRecipe(new ShapedRecipe(new NamespacedKey(null, "leather"), new ItemStack(Material.LEATHER, 1)).shape("s").setIngredient('s', Material.STRING));
		start();
		assertTrue(run("sc reload", "recipes").endsWith("SaddleCrafting reloaded\n\u00a76----------------------\n3 recipes\nLEATHER x1 [s] {s=STRING}\n" + SADDLE + NAMETAG));
	}

	@Test
	void saddleOffByAnOpPlayerTakesEffectAtReload() throws IOException {
		start("op alice");
		String console = run("alice: /sc saddle off", "recipes");
		// Messages sent to a player print as name <- message, and logger lines print with the
		// plug-in name in brackets.
		assertTrue(console.contains("alice <- \u00a74Saddle crafting disabled in the server\n"), console);
		assertTrue(console.contains("[SaddleCrafting] alice has disabled saddle crafting in the server\n"), console);
		// The command saves the flag, but both recipes stay registered until the reload below.
		assertTrue(console.endsWith("2 recipes\n" + SADDLE + NAMETAG), console);
		assertTrue(read("config.yml").contains("saddlecrafting: false\n"));
		assertTrue(run("sc reload", "recipes").endsWith("1 recipes\n" + NAMETAG));
	}

	@Test
	void nametagOffAndOn() throws IOException {
		start();
		assertTrue(run("sc nametag off", "sc reload", "recipes").endsWith("1 recipes\n" + SADDLE));
		assertTrue(read("config.yml").contains("nametagcrafting: false\n"));
		assertTrue(run("sc nametag on", "sc reload", "recipes").endsWith("2 recipes\n" + SADDLE + NAMETAG));
	}

	@Test
	void infoShowsVersionAndAuthor() {
		start();
		assertEquals("\u00a76Saddlecrafting versions: 1.0\n\u00a76Author: [jalroNix]\n", run("sc info"));
	}

	@Test
	void wrongArgumentsAndMissingPermissions() throws IOException {
		start();
		assertEquals(SYNTAX.repeat(3), run("sc foo", "sc saddle", "sc nametag x"));
		// bob was never made op, so every form, help and info included, is refused, and the config
		// file keeps its value.
		assertEquals("bob <- \u00a74Access denied.\n".repeat(4), run("bob: /sc foo", "bob: /sc", "bob: /sc info", "bob: /sc saddle off"));
		assertTrue(read("config.yml").contains("saddlecrafting: true\n"));
	}

	@Test
	void stopClearsTheRecipes() {
		start();
		server.stop();
		assertTrue(run("recipes").endsWith("Saddle Crafting Disabled\n0 recipes\n"));
	}
}

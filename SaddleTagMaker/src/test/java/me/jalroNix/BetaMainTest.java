/*
 * Drives the SaddleTagMaker plug-in the same way, through PluginTest's server and console. Here
 * the on and off flags live in enable.yml, while config.yml gives each recipe's type and shape.
 * The tests show that switching a recipe by command changes the registered recipes at once,
 * whereas an edited config.yml needs conf and then reload.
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

class BetaMainTest extends PluginTest {
	/**
	 * The spaces in these rows have no ingredient, so they print as blank slots.
	 */
	static final String SADDLE = "SADDLE x1 [lll, l l, i i] {l=LEATHER, i=IRON_INGOT}\n";
	static final String NAMETAG = "NAME_TAG x1 [sss, s s, sis] {s=STRING, i=IRON_INGOT}\n";
	static final String SYNTAX = "\u00a74Syntax error! Use /st to see command list\n";

	BetaMainTest() {
		super("SaddleTagMaker");
	}

	@Test
	void enableWritesFlagsAndRegistersConfigRecipes() throws IOException {
		assertTrue(start("recipes").endsWith("2 recipes\n" + SADDLE + NAMETAG));
		assertEquals("# Put false if you want to disable a crafting\nsaddle:\n  enable: true\nnametag:\n  enable: true\n", read("enable.yml"));
		// config.yml holds the recipe layout, with the 3x3 type by default.
		assertTrue(read("config.yml").contains("type: 3x3"));
	}

	@Test
	void twoByTwoDropsOnlyTheLastCharacterOfLongLines() throws IOException {
		// With type 2x2 each line keeps its first two characters, so lil becomes li and ili
		// becomes il, while the two-letter nametag lines pass unchanged.
		config("saddle: {type: 2x2, shape: {line1: lil, line2: ili}}\nnametag: {type: 2x2, shape: {line1: si, line2: is}}\n");
		String console = start("recipes");
		assertTrue(console.contains("SADDLE x1 [li, il]") && console.contains("NAME_TAG x1 [si, is]"), console);
	}

	@Test
	void unknownTypeRegistersNothingForThatItem() throws IOException {
		// Only saddle is given, with a type the plug-in does not know. Nametag is absent from the
		// file but still comes from the jar's defaults, so exactly one recipe is registered.
		config("saddle: {type: 4x4}\n");
		String console = start("recipes");
		assertTrue(console.contains("Saddle Crafting type doesn't exist!") && console.endsWith("1 recipes\n" + NAMETAG), console);
	}

	@Test
	void helpPages() {
		start();
		assertTrue(run("st").contains("Commands: (Page 1/2)"));
		assertTrue(run("/st 2").contains("Commands: (Page 2/2)"));
	}

	@Test
	void confRereadsConfigForTheNextReload() throws IOException {
		start();
		config("saddle: {type: 4x4}\n");
		assertTrue(run("st conf", "recipes").contains("Config Reloaded\n\u00a76----------------------\n2 recipes"));
		assertTrue(run("st reload", "recipes").endsWith("1 recipes\n" + NAMETAG));
	}

	@Test
	void reloadRegistersItsRecipesOnceAndKeepsTheServerOthers() {
		server.addRecipe(new ShapedRecipe(new NamespacedKey(null, "leather"), new ItemStack(Material.LEATHER, 1)).shape("s").setIngredient('s', Material.STRING));
		start();
		// The count is the plug-in's 2 recipes plus the one added beforehand, so reload neither
		// drops that recipe nor duplicates its own.
		assertTrue(run("st reload", "recipes").endsWith("SaddleTagMaker reloaded\n\u00a76----------------------\n3 recipes\nLEATHER x1 [s] {s=STRING}\n" + SADDLE + NAMETAG));
	}

	@Test
	void saddleOffAndOnByAnOpPlayer() throws IOException {
		start("op alice");
		String console = run("alice: /st saddle off", "recipes");
		assertTrue(console.contains("alice <- \u00a74Saddle crafting disabled in the server\n"), console);
		assertTrue(console.contains("[SaddleTagMaker] alice has disabled saddle crafting in the server\n"), console);
		// The saddle recipe is gone at once, with no reload.
		assertTrue(console.endsWith("1 recipes\n" + NAMETAG), console);
		assertTrue(read("enable.yml").contains("saddle:\n  enable: false\n"));
		// Turning saddle on again restores both recipes, in their first order.
		assertTrue(run("alice: /st saddle on", "recipes").endsWith("2 recipes\n" + SADDLE + NAMETAG));
	}

	@Test
	void nametagOffAndOn() throws IOException {
		start();
		assertTrue(run("st nametag off", "recipes").endsWith("1 recipes\n" + SADDLE));
		assertTrue(read("enable.yml").contains("nametag:\n  enable: false\n"));
		assertTrue(run("st nametag on", "recipes").endsWith("2 recipes\n" + SADDLE + NAMETAG));
	}

	@Test
	void infoShowsVersionAndAuthor() {
		start();
		assertEquals("\u00a76SaddleTagMaker version: 1.0\n\u00a76Author: [jalroNix]\n", run("st info"));
	}

	@Test
	void wrongArgumentsAndMissingPermissions() throws IOException {
		start();
		assertEquals(SYNTAX.repeat(3), run("st foo", "st saddle", "st nametag x"));
		// bob is not op, so all four forms are denied and enable.yml is left untouched.
		assertEquals("bob <- \u00a74Access denied.\n".repeat(4), run("bob: /st foo", "bob: /st", "bob: /st info", "bob: /st saddle off"));
		assertTrue(read("enable.yml").contains("saddle:\n  enable: true\n"));
	}

	@Test
	void stopClearsTheRecipes() {
		start();
		server.stop();
		assertTrue(run("recipes").endsWith("SaddleTagMaker Disabled\n0 recipes\n"));
	}
}

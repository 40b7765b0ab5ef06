/*
 * Registers up to two shaped crafting recipes, for a saddle and a name tag, each switched by a
 * boolean in the plugin config, and serves the /sc command that toggles them, reloads the config
 * or the plugin, and prints help and info. onEnable copies config defaults, saves the file, then
 * registers each recipe whose flag is true. onDisable removes both recipes by the same namespaced
 * keys. The on/off subcommands only write and save the flag, so the recipe list changes when
 * onEnable next runs, such as through /sc reload.
 */
package me.jalroNix;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public void onEnable() {
		
            getLogger().info("Saddle Crafting Enabled");
        
            try {
			    // Any IOException thrown while building or starting Metrics is caught and ignored,
			    // so the recipe setup below still runs.
			    Metrics metrics = new Metrics(this);
			    metrics.start();
			} catch (IOException e) {

			}


            // Copying defaults before saveConfig writes any missing default keys into the file; a
            // key that is still absent makes getBoolean return false, which leaves that recipe
            // off.
            getConfig().options().copyDefaults(true);
            getConfig().options().header("Put false if you want to disable a crafting");
            saveConfig();

            if (getConfig().getBoolean("saddlecrafting")){
            	getLogger().info("Saddle Crafting Is Enabled");
            	// The key is namespaced to this plugin, and onDisable builds the same key to
            	// remove this recipe.
            	ShapedRecipe saddle = new ShapedRecipe(new NamespacedKey(this, "saddle"), new ItemStack(Material.SADDLE, 1));
                // The three strings are the rows of a 3x3 grid, where each '*' takes leather and
                // each 'c' an iron ingot.
                saddle.shape("***", "*#*", "c#c")
                    .setIngredient('*', Material.LEATHER)
                    .setIngredient('c', Material.IRON_INGOT);
                // onEnable adds this recipe every time it runs, so a reload depends on onDisable
                // having removed it first.
                getServer().addRecipe(saddle);
            } else {
            	getLogger().info("Saddle Crafting Is Disabled");
            }

            if (getConfig().getBoolean("nametagcrafting")){
            	getLogger().info("Name Tag Crafting Is Enabled");
            	ShapedRecipe nametag = new ShapedRecipe(new NamespacedKey(this, "nametag"), new ItemStack(Material.NAME_TAG, 1));
                // Each '#' takes string and the 'i' takes an iron ingot.
                nametag.shape("###", "#*#", "#i#")
                    .setIngredient('#', Material.STRING)
                    .setIngredient('i',Material.IRON_INGOT);
                getServer().addRecipe(nametag);
            } else {
            	getLogger().info("Name Tag Crafting Is Disabled");
            }
                               
	}

	/**
	 * Shared reply for any failed permission check.
	 */
	public void noperm(CommandSender s) {
		s.sendMessage(ChatColor.DARK_RED + "Access denied.");
	}
	
	/**
	 * Shared reply for a missing or wrong on/off argument and for unknown subcommands.
	 */
	public void sintaxerr(CommandSender s) {
		s.sendMessage(ChatColor.DARK_RED + "Syntax error! Use /sc to see command list");
	}

	/**
	 * Always returns true, so the server never shows the command's usage text. With no arguments
	 * it shows help page 1. Otherwise args[0] is tested against each subcommand in separate if
	 * blocks, and at most one matches because the names differ. Each subcommand checks its own
	 * saddlecrafting permission first.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("sc")) {
				if (args.length == 0) {

    	    	if (sender.hasPermission("saddlecrafting.help")) {
					sender.sendMessage(ChatColor.GOLD +"----------------------");
					sender.sendMessage(ChatColor.BLUE +"Commands: (Page 1/2)");
					sender.sendMessage(ChatColor.DARK_RED + "/sc reload - Reload plugin");
					sender.sendMessage(ChatColor.DARK_RED + "/sc conf - Reload plugin config");
					sender.sendMessage(ChatColor.DARK_RED + "/sc saddle on/off - Enable/Disable saddle crafting");
					sender.sendMessage(ChatColor.DARK_RED + "/sc nametag on/off - Enable/Disable name tag crafting");
					sender.sendMessage(ChatColor.BLUE +"Type /sc 2 for naxt page");
					sender.sendMessage(ChatColor.GOLD +"----------------------");
				} else {

				noperm(sender);

				}

				
					} else {



				if (args[0].equalsIgnoreCase("2")) {

				if (sender.hasPermission("saddlecrafting.help")){

					sender.sendMessage(ChatColor.GOLD +"----------------------");    
					sender.sendMessage(ChatColor.BLUE +"Commands: (Page 2/2)");
					sender.sendMessage(ChatColor.DARK_RED + "/sc info - Display plugin version and author");
					sender.sendMessage(ChatColor.GOLD +"----------------------");

					} else { noperm(sender); }}
					if(args[0].equalsIgnoreCase("conf")){
					if (sender.hasPermission("saddlecrafting.conf")) {

						// Only rereads the file into memory. Recipes that are already registered
						// stay as they are until onDisable and onEnable run, as /sc reload does.
						reloadConfig();
						sender.sendMessage(ChatColor.GOLD +"----------------------");
						sender.sendMessage(ChatColor.DARK_RED + "Config Reloaded");
						sender.sendMessage(ChatColor.GOLD + "----------------------");

						if(sender instanceof Player){
						// Only player senders are logged, so console use leaves no log line.
						getLogger().info(sender.getName() + " has reloaded SaddleCrafting config");
					}

					} else { noperm(sender); }}
					// onEnable saves the in-memory config without rereading the file, so hand
					// edits to the file are overwritten here unless /sc conf loaded them first.
					if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("saddlecrafting.reload")) {

						// onDisable removes its two recipes, then onEnable adds back those the config
						// enables.
						onDisable(); onEnable();
						sender.sendMessage(ChatColor.GOLD +"----------------------");
						sender.sendMessage(ChatColor.DARK_RED + "SaddleCrafting reloaded");
						sender.sendMessage(ChatColor.GOLD +"----------------------");
						if (sender instanceof Player){
						getLogger().info(sender.getName() + " has reloaded SaddleCrafting");	
					}


					} else { noperm(sender); }}
					if (args[0].equalsIgnoreCase("saddle")) {
					if (sender.hasPermission("saddlecrafting.saddle")) {
						// Checking the length first keeps args[1] from being read when there is
						// none. For example, /sc saddle alone, or /sc saddle yes, gets the syntax
						// error.
						if (args.length > 1 && (args[1].equalsIgnoreCase("on") || args[1].equalsIgnoreCase("off"))) {

						if (args[1].equalsIgnoreCase("on")){

							// The flag is saved, but no recipe is added or removed now; that
							// happens only on the next onEnable.
							getConfig().set("saddlecrafting", true);
							saveConfig();
							sender.sendMessage(ChatColor.GOLD +"----------------------");
							sender.sendMessage(ChatColor.DARK_RED + "Saddle crafting enabled in the server");
							sender.sendMessage(ChatColor.GOLD +"----------------------");
							if (sender instanceof Player){
							getLogger().info(sender.getName() + " has enabled saddle crafting in the server");
								}
							}

							if (args[1].equalsIgnoreCase("off")){

								getConfig().set("saddlecrafting", false);
							saveConfig();
							sender.sendMessage(ChatColor.GOLD +"----------------------");
							sender.sendMessage(ChatColor.DARK_RED + "Saddle crafting disabled in the server");
							sender.sendMessage(ChatColor.GOLD +"----------------------");
							if (sender instanceof Player){
							getLogger().info(sender.getName() + " has disabled saddle crafting in the server");
									}

								}
							} else { sintaxerr(sender); }
						} else { noperm(sender); }}
				if (args[0].equalsIgnoreCase("nametag")) {
					if (sender.hasPermission("saddlecrafting.nametag")) {
						// Same guard and flow as the saddle toggle, writing the nametagcrafting
						// key instead.
						if (args.length > 1 && (args[1].equalsIgnoreCase("on") || args[1].equalsIgnoreCase("off"))) {

							if (args[1].equalsIgnoreCase("on")){

							// As with the saddle, this saved flag takes effect only when onEnable
							// next runs.
							getConfig().set("nametagcrafting", true);
							saveConfig();
							sender.sendMessage(ChatColor.GOLD +"----------------------");
							sender.sendMessage(ChatColor.DARK_RED + "Name Tag crafting enabled in the server");
							sender.sendMessage(ChatColor.GOLD +"----------------------");
							if (sender instanceof Player){
							getLogger().info(sender.getName() + " has enabled name tag crafting in the server");
						}

							}

							if (args[1].equalsIgnoreCase("off")){

								getConfig().set("nametagcrafting", false);
							saveConfig();
							sender.sendMessage(ChatColor.GOLD +"----------------------");
							sender.sendMessage(ChatColor.DARK_RED + "Name Tag crafting disabled in the server");
							sender.sendMessage(ChatColor.GOLD +"----------------------");
							if (sender instanceof Player){
							getLogger().info(sender.getName() + " has disabled name tag crafting in the server");
						}

							}

							} else { sintaxerr(sender); }
						} else { noperm(sender); }}
				if (args[0].equalsIgnoreCase("info")) {
					if (sender.hasPermission("saddlecrafting.info")) {

						sender.sendMessage(ChatColor.GOLD +"Saddlecrafting versions: " +getDescription().getVersion());
						// getAuthors returns a list, so it prints in the list's bracketed form.
						sender.sendMessage(ChatColor.GOLD +"Author: " + getDescription().getAuthors());
			} else { noperm(sender); }}

				// unknown subcommand: syntax error for anyone holding a plugin permission
				if (args[0].equalsIgnoreCase("2") ||
					args[0].equalsIgnoreCase("info") ||
					args[0].equalsIgnoreCase("saddle") ||
					args[0].equalsIgnoreCase("nametag") ||
					args[0].equalsIgnoreCase("reload") ||
					args[0].equalsIgnoreCase("conf")) {} else {

				// With none of these six permissions, an unknown subcommand such as /sc foo
				// answers access denied instead of the syntax error.
				if (sender.hasPermission("saddlecrafting.help") ||
					sender.hasPermission("saddlecrafting.info") ||
					sender.hasPermission("saddlecrafting.saddle") ||
					sender.hasPermission("saddlecrafting.nametag") ||
					sender.hasPermission("saddlecrafting.conf") ||
					sender.hasPermission("saddlecrafting.reload")) { sintaxerr(sender); } else { noperm(sender); }}
				
				}	
			}	
		return true;
	}

	public void onDisable() {

		// Removes only this plugin's two recipes, so a later onEnable starts with neither of them
		// present while the server's other recipes stay.
		getServer().removeRecipe(new NamespacedKey(this, "saddle"));
		getServer().removeRecipe(new NamespacedKey(this, "nametag"));
    	// Logged after both removals, on a plugin shutdown and on each /sc reload.
    	getLogger().info("Saddle Crafting Disabled");

	}
}

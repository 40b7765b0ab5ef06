/*
 * Registers crafting recipes for a saddle and a name tag and provides a /st command to manage
 * them. Two YAML sources feed the recipes. enable.yml, held in the enableFile and enableConfig
 * fields, says whether each recipe is on. The plugin config gives each recipe's grid type and
 * shape lines. onEnable builds and adds the recipes from the current settings, and onDisable
 * removes them by key. The reload and on/off subcommands call onDisable and then onEnable, so the
 * recipes are rebuilt from the current state.
 */
package me.jalroNix;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class BetaMain extends JavaPlugin{
	/**
	 * The path is relative to the server's working directory, not to getDataFolder().
	 */
	File enableFile = new File("plugins/SaddleTagMaker/enable.yml");
	/**
	 * Loaded once when the plugin object is built, before onEnable runs; later reloads use this
	 * in-memory object and never re-read enable.yml from disk.
	 */
	YamlConfiguration enableConfig = YamlConfiguration.loadConfiguration(enableFile);
	@Override
	public void onEnable() {
		getLogger().info("SaddleTagMaker Enabled");
		// On first run the file is written twice: first as the still-empty config, then with the
		// header and both keys set to true.
		if (!enableFile.exists()) {
			try {
				enableConfig.save(enableFile);
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			enableConfig.options().header("Put false if you want to disable a crafting");
			enableConfig.set("saddle.enable", true);
			enableConfig.set("nametag.enable", true);
			try {
				enableConfig.save(enableFile);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		// Writes the bundled config.yml only if none exists yet; the type and shape keys below
		// come from it.
		saveDefaultConfig();
		
		// getBoolean returns false for a missing key, so a deleted enable key turns the recipe
		// off.
		if (enableConfig.getBoolean("saddle.enable")) {
			// The type is matched case-insensitively, so "3X3" works too; any other value only
			// logs a message and adds no recipe.
			if (getConfig().getString("saddle.type").equalsIgnoreCase("3x3")){
				String scln1 = getConfig().getString("saddle.shape.line1");
				String scln2 = getConfig().getString("saddle.shape.line2");
				String scln3 = getConfig().getString("saddle.shape.line3");
				// Only 'l' (leather) and 'i' (iron ingot) are given materials, so the shape lines
				// must use those letters for the ingredients.
				final ShapedRecipe saddle = new ShapedRecipe(new NamespacedKey(this, "saddle"), new ItemStack(Material.SADDLE, 1)).shape(scln1, scln2, scln3).setIngredient('l', Material.LEATHER).setIngredient('i', Material.IRON_INGOT);
				getServer().addRecipe(saddle);
			} else if (getConfig().getString("saddle.type").equalsIgnoreCase("2x2")) {
				getLogger().info("2x2 Saddle Crafting Is Enabled");
				String scln1 = getConfig().getString("saddle.shape.line1");
				String scln2 = getConfig().getString("saddle.shape.line2");
				// A 2x2 recipe reuses the 3x3 lines by dropping one trailing character from each
				// line. For example, "lil" becomes "li". Only one character is removed, so a
				// four-character line like "lili" still ends up three long. line3 is ignored.
				if (scln1.length() > 2) {
					scln1 = scln1.substring(0, scln1.length() - 1);
				}
				if (scln2.length() > 2) {
					scln2 = scln2.substring(0, scln2.length() - 1);
				}
				final ShapedRecipe saddle = new ShapedRecipe(new NamespacedKey(this, "saddle"), new ItemStack(Material.SADDLE, 1)).shape(scln1, scln2).setIngredient('l', Material.LEATHER).setIngredient('i', Material.IRON_INGOT);
				getServer().addRecipe(saddle);
			} else {
				getLogger().info("Saddle Crafting type doesn't exist!");
			}
		} else {
			getLogger().info("Saddle Crafting Is Disabled");
		}
		if (enableConfig.getBoolean("nametag.enable")) { 
			// Same flow as the saddle, but 's' maps to string and 'i' to iron ingot.
			if (getConfig().getString("nametag.type").equalsIgnoreCase("3x3")){
				getLogger().info("3x3 Nametag Crafting Is Enabled");
				String ntln1 = getConfig().getString("nametag.shape.line1");
				String ntln2 = getConfig().getString("nametag.shape.line2");
				String ntln3 = getConfig().getString("nametag.shape.line3");
				final ShapedRecipe nametag = new ShapedRecipe(new NamespacedKey(this, "nametag"), new ItemStack(Material.NAME_TAG, 1)).shape(ntln1, ntln2, ntln3).setIngredient('s', Material.STRING).setIngredient('i', Material.IRON_INGOT);
				getServer().addRecipe(nametag);			
			} else if (getConfig().getString("nametag.type").equalsIgnoreCase("2x2")) {
				getLogger().info("2x2 Nametag Crafting Is Enabled");
				String ntln1 = getConfig().getString("nametag.shape.line1");
				String ntln2 = getConfig().getString("nametag.shape.line2");
				// Trims the same way as the saddle lines: "sis" becomes "si".
				if (ntln1.length() > 2) {
					ntln1 = ntln1.substring(0, ntln1.length() - 1);
				}
				if (ntln2.length() > 2) {
					ntln2 = ntln2.substring(0, ntln2.length() - 1);
				}
				final ShapedRecipe nametag = new ShapedRecipe(new NamespacedKey(this, "nametag"), new ItemStack(Material.NAME_TAG, 1)).shape(ntln1, ntln2).setIngredient('s', Material.STRING).setIngredient('i', Material.IRON_INGOT);
				getServer().addRecipe(nametag);
			} else {
				getLogger().info("Nametag Crafting type doesn't exist!");
			}
		} else {
			getLogger().info("Nametag Crafting Is Disabled");
		}
	}
	
/**
 * Shared reply for every permission failure.
 */
public void noperm(final CommandSender sender) {sender.sendMessage(ChatColor.DARK_RED + "Access denied.");}
/**
 * Shared reply for an unknown subcommand or a missing or bad on/off argument.
 */
public void sintaxerr(final CommandSender sender) {sender.sendMessage(ChatColor.DARK_RED + "Syntax error! Use /st to see command list");}	
	
@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, String label, final String[] args) {
		// Any other command name falls through to the final return true with no reply.
		if (cmd.getName().equalsIgnoreCase("st")) {
			// A bare /st shows help page 1 to holders of saddletagmaker.help.
			if (args.length == 0) {
				if (sender.hasPermission("saddletagmaker.help")) {
					sender.sendMessage(ChatColor.GOLD + "----------------------");
					sender.sendMessage(ChatColor.BLUE + "Commands: (Page 1/2)");
					sender.sendMessage(ChatColor.DARK_RED + "/st reload - Reload plugin");
					sender.sendMessage(ChatColor.DARK_RED + "/st conf - Reload plugin config");
					sender.sendMessage(ChatColor.DARK_RED + "/st saddle on/off - Enable/Disable saddle crafting");
					sender.sendMessage(ChatColor.DARK_RED + "/st nametag on/off - Enable/Disable name tag crafting");
					sender.sendMessage(ChatColor.BLUE + "Type /st 2 for naxt page");
					sender.sendMessage(ChatColor.GOLD + "----------------------");
				} else {noperm(sender);}
			} else {
				// The subcommand checks are separate ifs, not else-ifs. Each compares args[0] with
				// a different word, so at most one of them matches.
				if (args[0].equalsIgnoreCase("2")) {
					if (sender.hasPermission("saddletagmaker.help")) {
						sender.sendMessage(ChatColor.GOLD + "----------------------");
						sender.sendMessage(ChatColor.BLUE + "Commands: (Page 2/2)");
						sender.sendMessage(ChatColor.DARK_RED + "/st info - Display plugin version and author");
						sender.sendMessage(ChatColor.GOLD + "----------------------");
					} else {
						noperm(sender);
					}
				}
				if (args[0].equalsIgnoreCase("conf")) {
					if(sender.hasPermission("saddletagmaker.conf")) {
						// Only re-reads config.yml. The recipes already added keep their old shape
						// until a reload or an on/off toggle runs onDisable and onEnable.
						reloadConfig();
						sender.sendMessage(ChatColor.GOLD + "----------------------");
						sender.sendMessage(ChatColor.DARK_RED + "Config Reloaded");
						sender.sendMessage(ChatColor.GOLD + "----------------------");
						if (sender instanceof Player) {
							// Console senders are not logged; only player actions are written to
							// the log.
							getLogger().info(sender.getName() + " has reloaded SaddleTagMaker config");
						}
					} else {
						noperm(sender);
					}
				}
				if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("saddletagmaker.reload")) {
						// onDisable removes both keyed recipes first, then onEnable adds them
						// again from the current settings. enable.yml now exists, so its first-run
						// block is skipped.
						onDisable();
						onEnable();
						sender.sendMessage(ChatColor.GOLD + "----------------------");
						sender.sendMessage(ChatColor.DARK_RED + "SaddleTagMaker reloaded");
						sender.sendMessage(ChatColor.GOLD + "----------------------");
						if (sender instanceof Player) {
							getLogger().info(sender.getName() + " has reloaded SaddleTagMaker");
						}
					} else {
						noperm(sender);
					}
				}
				if (args[0].equalsIgnoreCase("saddle")) {
					if (sender.hasPermission("saddletagmaker.saddle")) {
						// The on/off check here means a missing second argument gives a syntax
						// error instead of an index error.
						if (args.length > 1 && (args[1].equalsIgnoreCase("on") || args[1].equalsIgnoreCase("off"))) {
							if (args[1].equalsIgnoreCase("on")) {
								// The value is set in memory and then saved. onEnable reads the
								// in-memory value, so the change applies even if the save fails.
								enableConfig.set("saddle.enable", true);
								try {
									enableConfig.save(enableFile);
								} catch (IOException e) {
									e.printStackTrace();
								}
								sender.sendMessage(ChatColor.GOLD + "----------------------");
								sender.sendMessage(ChatColor.DARK_RED + "Saddle crafting enabled in the server");
								sender.sendMessage(ChatColor.GOLD + "----------------------");
								if (sender instanceof Player) {
									getLogger().info(sender.getName() + " has enabled saddle crafting in the server");
								}
								// Re-running the plugin lifecycle applies the toggle at once. Here
								// onDisable removes the recipe, and onEnable adds it back since
								// the flag is now true.
								onDisable();
								onEnable();
							}
							if (args[1].equalsIgnoreCase("off")) {
								enableConfig.set("saddle.enable", false);
								try {
									enableConfig.save(enableFile);
								} catch (IOException e) {
									e.printStackTrace();
								}
								sender.sendMessage(ChatColor.GOLD + "----------------------");
								sender.sendMessage(ChatColor.DARK_RED + "Saddle crafting disabled in the server");
								sender.sendMessage(ChatColor.GOLD + "----------------------");
								if (sender instanceof Player) {
									getLogger().info(sender.getName() + " has disabled saddle crafting in the server");
								}
								// With the flag false, onEnable skips the saddle, so it stays
								// removed after onDisable.
								onDisable();
								onEnable();
							}
						} else {
							sintaxerr(sender);
						}
					} else {
						noperm(sender);
					}
				}
				
				if (args[0].equalsIgnoreCase("nametag")) {
					if (sender.hasPermission("saddletagmaker.nametag")) {
						if (args.length > 1 && (args[1].equalsIgnoreCase("on") || args[1].equalsIgnoreCase("off"))) {
							if (args[1].equalsIgnoreCase("on")) {
								enableConfig.set("nametag.enable", true);
								try {
									enableConfig.save(enableFile);
								} catch (IOException e) {
									e.printStackTrace();
								}
								sender.sendMessage(ChatColor.GOLD + "----------------------");
								sender.sendMessage(ChatColor.DARK_RED + "Name Tag crafting enabled in the server");
								sender.sendMessage(ChatColor.GOLD + "----------------------");
								if (sender instanceof Player) {
									getLogger().info(sender.getName() + " has enabled name tag crafting in the server");
								}
								// Same apply step as the saddle toggle, using the nametag key.
								onDisable();
								onEnable();
							}
							if (args[1].equalsIgnoreCase("off")) {
								enableConfig.set("nametag.enable", false);
								try {
									enableConfig.save(enableFile);
								} catch (IOException e) {
									e.printStackTrace();
								}
								sender.sendMessage(ChatColor.GOLD + "----------------------");
								sender.sendMessage(ChatColor.DARK_RED + "Name Tag crafting disabled in the server");
								sender.sendMessage(ChatColor.GOLD + "----------------------");
								if (sender instanceof Player) {
									getLogger().info(sender.getName() + " has disabled name tag crafting in the server");
								}
								// With nametag.enable false, the name tag recipe is removed and
								// not added back.
								onDisable();
								onEnable();
							}
						} else {
							sintaxerr(sender);
						}
					} else {
						noperm(sender);
					}
				}
				
				if (args[0].equalsIgnoreCase("info")) {
					if (sender.hasPermission("saddletagmaker.info")) {
						// Version and authors come from the plugin descriptor. The authors are
						// printed in the list's own string form, for example "[name]".
						sender.sendMessage(ChatColor.GOLD + "SaddleTagMaker version: " + getDescription().getVersion());
						sender.sendMessage(ChatColor.GOLD + "Author: " + getDescription().getAuthors());
					} else {noperm(sender);}
				}
					
				// Catches any first argument that none of the subcommands above handled.
				if (!args[0].equalsIgnoreCase("2") && !args[0].equalsIgnoreCase("info") && !args[0].equalsIgnoreCase("saddle") && !args[0].equalsIgnoreCase("nametag") && !args[0].equalsIgnoreCase("reload") && !args[0].equalsIgnoreCase("conf")) {
					// A sender holding any one of the six plugin permissions gets a syntax hint; a
					// sender with none gets access denied.
					if ((sender.hasPermission("saddletagmaker.help") || sender.hasPermission("saddletagmaker.info") || sender.hasPermission("saddletagmaker.saddle") || sender.hasPermission("saddletagmaker.nametag") || sender.hasPermission("saddletagmaker.conf") || sender.hasPermission("saddletagmaker.reload"))) {
						sintaxerr(sender);
					} else {
						noperm(sender);
					}
				}
			}
		}
		// Always returns true, so the server never prints the command's usage text, even on
		// errors.
		return true;
	}
	
	@Override
	public void onDisable() {
		// Removes only this plugin's two recipes; the server's other recipes stay.
		getServer().removeRecipe(new NamespacedKey(this, "saddle"));
		getServer().removeRecipe(new NamespacedKey(this, "nametag"));
		getLogger().info("SaddleTagMaker Disabled");
	}
}

/* Stand-in for the Bukkit server (see README.md): the recipes it holds, and the host that loads the
 * jars in ./plugins and runs the console's lines. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final List<ShapedRecipe> recipes = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Set<String> ops = new HashSet<>();

	/** The console has every permission. */
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	/** A player has a permission only while op; what it is sent is printed after its name. */
	private class OnlinePlayer implements Player {
		private final String name;

		OnlinePlayer(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			System.out.println(name + " <- " + message);
		}

		public boolean hasPermission(String permission) {
			return ops.contains(name);
		}

		public String getName() {
			return name;
		}
	}

	/** Run from a server folder: loads every jar in ./plugins, then reads console lines until "stop". */
	public static void main(String[] args) throws IOException {
		Server server = new Server();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				server.load(jar);
			}
		}
		System.out.println("Done. Type recipes, op NAME, NAME: /command, a /command, or stop");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.command(line);
		}
		server.stop();
	}

	public void addRecipe(ShapedRecipe recipe) {
		recipes.add(recipe);
	}

	public boolean removeRecipe(NamespacedKey key) {
		return recipes.removeIf(recipe -> recipe.getKey().equals(key));
	}

	/** Loads a plug-in jar (or classes folder) through its own class loader and plugin.yml, and enables it. */
	public void load(File file) {
		try {
			URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
			PluginDescriptionFile description;
			try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
				description = new PluginDescriptionFile(yml);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(this, description, loader);
			plugins.add(plugin);
			plugin.onEnable();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** One console line: recipes, op NAME, NAME: command (run as that player), or a console command. */
	public void command(String line) {
		if (line.isBlank()) {
			return;
		}
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("recipes")) {
			System.out.println(recipes.size() + " recipes");
			recipes.forEach(System.out::println);
		} else if (words[0].equals("op") && words.length == 2) {
			ops.add(words[1]);
			System.out.println("Made " + words[1] + " a server operator");
		} else if (words[0].endsWith(":") && words.length > 1) {
			dispatch(new OnlinePlayer(words[0].substring(0, words[0].length() - 1)), Arrays.copyOfRange(words, 1, words.length));
		} else {
			dispatch(console, words);
		}
	}

	/** The first word, without a leading "/", picks the plug-in whose plugin.yml declares that command. */
	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].replaceFirst("^/", "");
		for (JavaPlugin plugin : plugins) {
			if (plugin.getDescription().getCommands().containsKey(label.toLowerCase())) {
				try {
					plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 1, words.length));
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				return;
			}
		}
		System.out.println("Unknown command");
	}

	/** Disables every plug-in. */
	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
	}
}

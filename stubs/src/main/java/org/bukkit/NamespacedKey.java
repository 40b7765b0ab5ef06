/* Stand-in for the Bukkit server (see README.md): only what the plug-ins call. */
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

/** A recipe's name: equal to another key of the same plug-in and name. */
public record NamespacedKey(JavaPlugin plugin, String key) {
}

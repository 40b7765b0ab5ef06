/* Stand-in for the Bukkit server (see README.md): only what the plug-ins call. */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);

	String getName();
}

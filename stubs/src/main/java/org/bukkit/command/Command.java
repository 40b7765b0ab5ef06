/* Stand-in for the Bukkit server (see README.md): only what the plug-ins call. */
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

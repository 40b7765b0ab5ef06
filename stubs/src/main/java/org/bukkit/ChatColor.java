/* Stand-in for the Bukkit server (see README.md): only what the plug-ins call. */
package org.bukkit;

public enum ChatColor {
	GOLD('6'), BLUE('9'), DARK_RED('4');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}

/* Stand-in for the Bukkit server (see README.md): only what the plug-ins call. */
package org.bukkit;

public enum Material {
	SADDLE, NAME_TAG, LEATHER, IRON_INGOT, STRING
}

/* Stand-in for the Bukkit server (see README.md): only what the plug-ins call. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}

// Stand-in for the Bukkit server API (see README): whoever can be sent messages and run commands: a player or the console.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}

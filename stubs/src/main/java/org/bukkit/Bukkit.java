// Stand-in for the Bukkit server API (see README): the running server, reached from anywhere.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server::print;
	}

	public static Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(server.online.values());
	}

	/** The one world is "world"; any other name gives null. */
	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	/** The known player of that name, else a new one with the offline-mode UUID of the name. */
	public static OfflinePlayer getOfflinePlayer(String name) {
		Player known = server.players.get(name);
		return known != null ? known : new Player(name);
	}

	/** Sends the message to every online player and prints it once. */
	public static int broadcastMessage(String message) {
		server.online.values().forEach(p -> p.messages.add(message));
		server.print(message);
		return server.online.size();
	}
}

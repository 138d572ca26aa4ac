// Stand-in for the Bukkit server API (see README): a player known by name, online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	UUID getUniqueId();
}

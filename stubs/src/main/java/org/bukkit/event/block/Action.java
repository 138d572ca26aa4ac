// Stand-in for the Bukkit server API (see README): how a player clicked.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}

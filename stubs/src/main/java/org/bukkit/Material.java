// Stand-in for the Bukkit server API (see README): the block and item types the plugin and the console use.
package org.bukkit;

public enum Material {
	AIR, STONE, SIGN, DIAMOND_SWORD, FISHING_ROD, BOW, ARROW, POTION, GOLDEN_APPLE,
	DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS
}

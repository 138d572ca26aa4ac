// Stand-in for the Bukkit server API (see README): the enchantments the plugin's kit uses.
package org.bukkit.enchantments;

public enum Enchantment {
	DAMAGE_ALL, KNOCKBACK, ARROW_DAMAGE, ARROW_INFINITE
}

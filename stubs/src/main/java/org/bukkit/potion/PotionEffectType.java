// Stand-in for the Bukkit server API (see README): the kinds of potion effect.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, REGENERATION
}

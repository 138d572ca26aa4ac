// Stand-in for the Bukkit server API (see README): something with health.
package org.bukkit.entity;

public interface Damageable {
	double getHealth();
}

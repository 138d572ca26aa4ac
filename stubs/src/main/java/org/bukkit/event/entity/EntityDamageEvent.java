// Stand-in for the Bukkit server API (see README): something is about to take damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Damageable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	private final Damageable entity;
	private final DamageCause cause;

	public EntityDamageEvent(Damageable entity, DamageCause cause) {
		this.entity = entity;
		this.cause = cause;
	}

	public Damageable getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	public enum DamageCause {
		ENTITY_ATTACK, FALL
	}
}

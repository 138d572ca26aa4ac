// Stand-in for the Bukkit server API (see README): something that happens on the server; the server carries out a cancellable one only if no listener cancelled it.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}

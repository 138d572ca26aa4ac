// Stand-in for the Bukkit server API (see README): a task the server runs on its ticks, 20 a second.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {
	private JavaPlugin owner;
	private long next, period;
	private boolean cancelled;

	public BukkitTask runTaskLater(JavaPlugin plugin, long delay) {
		return runTaskTimer(plugin, delay, 0);
	}

	/** Runs first after delay ticks, then every period ticks; a period of 0 runs it once. */
	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		owner = plugin;
		this.period = period;
		next = plugin.getServer().getTicks() + Math.max(delay, 1);
		plugin.getServer().tasks.add(this);
		return this;
	}

	public JavaPlugin getOwner() {
		return owner;
	}

	public void cancel() {
		cancelled = true;
		owner.getServer().tasks.remove(this);
	}

	/** Called by the server at each tick: runs the task when it is due. */
	public void tick(long now) {
		if (cancelled || now < next) {
			return;
		}
		if (period > 0) {
			next += period;
		} else {
			cancel();
		}
		run();
	}
}

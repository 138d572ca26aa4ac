// Stand-in for the Bukkit server API (see README): the loaded plugins and their listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PluginManager {
	private record Handler(JavaPlugin plugin, Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	/** Each public @EventHandler method gets the events of its one parameter's type. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** Runs over a copy of the handlers, since a handler may disable and enable its plugin. */
	public <T extends Event> T callEvent(T event) {
		for (Handler h : List.copyOf(handlers)) {
			if (h.method.getParameterTypes()[0].isInstance(event)) {
				try {
					h.method.invoke(h.listener, event);
				} catch (InvocationTargetException e) {
					System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + h.plugin.getDescription().getName());
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return event;
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	/** Calls onDisable, unregisters the plugin's listeners and cancels its tasks. */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		handlers.removeIf(h -> h.plugin == plugin);
		for (BukkitRunnable task : List.copyOf(plugin.getServer().tasks)) {
			if (task.getOwner() == plugin) {
				task.cancel();
			}
		}
	}
}

// Stand-in for the Bukkit server API (see README): a plugin's main class, and how the server loads one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private final Map<String, Command> commands = new HashMap<>();

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** A command declared in plugin.yml, else null. */
	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Reads plugin.yml from the jar or classes folder and makes its main class with a class loader of
	 * its own, which loads the plugin's classes itself, so each load has its own static state. The
	 * data folder is pluginsFolder/<name>.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(Server server, File source, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, JavaPlugin.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					if (c == null && findResource(name.replace('.', '/') + ".class") != null) {
						c = findClass(name);
					}
					return c != null ? c : super.loadClass(name, resolve);
				}
			}
		};
		YamlConfiguration yml = new YamlConfiguration();
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(yml.getString("main")).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.description = new PluginDescriptionFile(yml);
		plugin.dataFolder = new File(pluginsFolder, yml.getString("name"));
		for (String name : ((Map<String, Object>) yml.get("commands")).keySet()) {
			plugin.commands.put(name.toLowerCase(), new Command());
		}
		return plugin;
	}
}

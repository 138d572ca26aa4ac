// Stand-in for the Bukkit server API (see README): what a plugin's plugin.yml says of it.
package org.bukkit.plugin;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile {
	private final FileConfiguration yml;

	public PluginDescriptionFile(FileConfiguration yml) {
		this.yml = yml;
	}

	public String getName() {
		return yml.getString("name");
	}

	public String getVersion() {
		return yml.getString("version");
	}

	public List<String> getAuthors() {
		return yml.getStringList("authors");
	}
}

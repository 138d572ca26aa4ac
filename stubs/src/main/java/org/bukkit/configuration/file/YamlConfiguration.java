// Stand-in for the Bukkit server API (see README): settings read from and written to YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/** An empty configuration when the file is missing or can't be read. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		try {
			cfg.loadFromString(Files.readString(file.toPath()));
		} catch (Exception e) {
			if (file.exists()) {
				System.err.println("Cannot load " + file + ": " + e);
			}
		}
		return cfg;
	}

	@Override
	public String saveToString() {
		if (copyDefaults) {
			defaults.forEach((path, value) -> {
				if (lookup(path) == null) {
					set(path, value);
				}
			});
		}
		StringBuilder text = new StringBuilder();
		if (header != null) {
			header.lines().forEach(line -> text.append("# ").append(line).append('\n'));
		}
		if (!root.isEmpty()) {
			DumperOptions options = new DumperOptions();
			options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
			text.append(new Yaml(options).dump(convert(root, true)));
		}
		return text.toString();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object loaded;
		try {
			loaded = new Yaml().load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (loaded != null && !(loaded instanceof Map)) {
			throw new InvalidConfigurationException("Not a YAML mapping");
		}
		root = loaded == null ? new LinkedHashMap<>() : (Map<String, Object>) convert(loaded, false);
	}

	/**
	 * Every key becomes a String, so "3:" read from a file is found under "3". Saving turns arrays into
	 * lists and item stacks into maps; loading turns those maps back into item stacks.
	 */
	private static Object convert(Object value, boolean save) {
		if (save && value instanceof ItemStack item) {
			value = item.serialize();
		}
		if (value instanceof Object[] array) {
			value = Arrays.asList(array);
		}
		if (value instanceof List<?> list) {
			List<Object> out = new ArrayList<>();
			list.forEach(v -> out.add(convert(v, save)));
			return out;
		}
		if (value instanceof Map<?, ?> map) {
			Map<String, Object> out = new LinkedHashMap<>();
			map.forEach((k, v) -> out.put(String.valueOf(k), convert(v, save)));
			return !save && out.containsKey("==") ? ItemStack.deserialize(out) : out;
		}
		return value;
	}
}

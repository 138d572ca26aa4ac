// Stand-in for the Bukkit server API (see README): the text of a configuration is not valid.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException(String message) {
		super(message);
	}
}

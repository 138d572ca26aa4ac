// Stand-in for the Bukkit server API (see README): colour and format codes in chat text.
package org.bukkit;

public final class ChatColor {

	/** Turns altChar followed by a colour or format code into the § code, e.g. "&aQueue" into "§aQueue". */
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length - 1; i++) {
			if (c[i] == altChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(c[i + 1]) >= 0) {
				c[i] = '§';
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		}
		return new String(c);
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("(?i)§[0-9a-fk-or]", "");
	}
}

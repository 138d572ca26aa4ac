/*
 * Keeps per-player kill and death counts in stats.yml, each under "stats.<uuid>" with a name, a
 * kills value and a deaths value, next to a "players" list of UUID strings. Every change writes
 * the whole file at once. getTop ranks only the UUIDs in the "players" list, and only addPlayer
 * puts them there.
 */
package handler;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import main.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class StatsManager {

	public static File file = new File(Main.instance.getDataFolder(), "stats.yml");
	/**
	 * Loaded once, when the class is first loaded; a missing file gives an empty configuration.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	public static void setDefaultConfig() {

		cfg.options().copyDefaults(true);
		cfg.options().header("|| STATS CONFIGURATION OF 1VS1 BY EXAMPLEDEV ||");
		// Saving here creates the file, with its header, when it is missing.
		saveConfig();
	}

	public static void saveConfig() {
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Builds exactly five lines, ranks 1 to 5, by inserting each player into two parallel arrays
	 * sorted by kills in descending order. Because the slots start at 0 and the comparison is
	 * strict, players with 0 kills never rank, and on a tie the player listed earlier stays ahead.
	 * With kills 3, 7 and 5 the arrays hold [3], then [7,3], then [7,5,3].
	 */
	public static List<String> getTop() {
		List<String> top5 = new LinkedList<String>();
		List<String> uuids = cfg.getStringList("players");

		String[] top5players = new String[5];
		int[] top5kills = new int[5];
		boolean done = false;
		for (String uuid : uuids) {
			// UUID.fromString throws on an entry that is not a valid UUID, which aborts the whole
			// ranking.
			int kills = getKills(UUID.fromString(uuid));
			done = false;
			for (int i = 0; i < 5; i++) {
				// done stops the same player from being inserted again at a lower slot after it
				// has moved the entries below it down.
				if (!done && kills > top5kills[i]) {
					for (int x = 4; x > i; x--) {
						top5kills[x] = top5kills[x - 1];
						top5players[x] = top5players[x - 1];
					}
					top5kills[i] = kills;
					top5players[i] = uuid;
					done = true;
				}
			}
		}

		for (int i = 0; i < 5; i++) {
			String currentPlayer = top5players[i];
			int currentKills = top5kills[i];
			int rank = i + 1;
			if (currentPlayer != null) {
				top5.add(FileManager.getPrefix() + rank + ". "
						+ cfg.getString("stats." + currentPlayer + ".name") + " | " + "Kills: " + currentKills);
			}

			else {
				top5.add(FileManager.getPrefix() + rank + ". " + MessagesManager.nobodyHere());
			}
		}
		return top5;
	}

	public static boolean hasPlayedBefore(UUID uuid) {
		return cfg.isConfigurationSection("stats." + uuid.toString());

	}

	public static void addPlayer(Player p) {
		if (hasPlayedBefore(p.getUniqueId())) {
			return;
		}

		// The entry exists only after this line, so hasPlayedBefore above keeps an existing
		// player's counts from being reset to 0.
		cfg.set("stats." + p.getUniqueId() + ".name", p.getName());
		cfg.set("stats." + p.getUniqueId() + ".kills", 0);
		cfg.set("stats." + p.getUniqueId() + ".deaths", 0);

		// The check keeps a UUID from being listed twice, since a list entry can outlive its stats
		// section.
		if (!cfg.getStringList("players").contains(p.getUniqueId().toString())) {
			List<String> list = cfg.getStringList("players");
			list.add(p.getUniqueId().toString());
			cfg.set("players", list);

		}
		saveConfig();

	}

	public static int getKills(UUID uuid) {
		return cfg.getInt("stats." + uuid.toString() + ".kills");
	}

	public static int getDeaths(UUID uuid) {
		return cfg.getInt("stats." + uuid.toString() + ".deaths");
	}

	public static void updateKills(Player p, int kills) {
		cfg.set("stats." + p.getUniqueId() + ".kills", kills);
		// The name is refreshed on each update, so the top list shows the player's current name.
		cfg.set("stats." + p.getUniqueId() + ".name", p.getName());
		saveConfig();
	}

	public static void updateDeaths(Player p, int deaths) {
		cfg.set("stats." + p.getUniqueId() + ".deaths", deaths);
		cfg.set("stats." + p.getUniqueId() + ".name", p.getName());
		saveConfig();
	}

	public static void addKill(Player p) {
		// A missing kills value reads as 0, so a first kill stores 1 even for a player that
		// addPlayer never added.
		cfg.set("stats." + p.getUniqueId() + ".kills", getKills(p.getUniqueId()) + 1);
		cfg.set("stats." + p.getUniqueId() + ".name", p.getName());
		saveConfig();
	}

	public static void addDeath(Player p) {
		cfg.set("stats." + p.getUniqueId() + ".deaths", getDeaths(p.getUniqueId()) + 1);
		cfg.set("stats." + p.getUniqueId() + ".name", p.getName());
		saveConfig();
	}
}

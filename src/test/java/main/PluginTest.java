package main;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the plugin through its plugin.yml into the stand-in server, with a folder of its own, and
 * acts as players by console lines.
 */
public abstract class PluginTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Server server;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot());
		server.load(new File("target/classes"));
	}

	/** Stops the server and starts it again on the same folder. */
	protected void restart() throws Exception {
		server.stop();
		start();
	}

	protected void run(String... lines) {
		for (String line : lines) {
			server.console(line);
		}
	}

	protected Player player(String name) {
		return server.player(name);
	}

	/** What the player was sent, without colour codes. */
	protected List<String> said(String name) {
		return player(name).messages.stream().map(ChatColor::stripColor).toList();
	}

	protected void assertSaid(String name, String text) {
		assertTrue(name + " was not told \"" + text + "\": " + said(name), said(name).stream().anyMatch(m -> m.endsWith(text)));
	}

	/** What the console's "show x y z" prints of a block, without colour codes. */
	protected String show(int x, int y, int z) {
		run("show " + x + " " + y + " " + z);
		return ChatColor.stripColor(server.log.get(server.log.size() - 1));
	}

	protected Location at(double x, double y, double z) {
		return new Location(Bukkit.getWorld("world"), x, y, z);
	}

	protected String slot(String name, int slot) {
		return String.valueOf(player(name).getInventory().getContents()[slot]);
	}

	protected File file(String name) {
		return new File(folder.getRoot(), "plugins/1vs1/" + name);
	}

	protected String text(String name) throws IOException {
		return Files.readString(file(name).toPath());
	}

	protected FileConfiguration yaml(String name) {
		return YamlConfiguration.loadConfiguration(file(name));
	}

	protected void edit(String name, String from, String to) throws IOException {
		Files.writeString(file(name).toPath(), text(name).replace(from, to));
	}

	/** An admin adds the map arena, its spawns at 10 64 10 and 20 64 20, and the lobby at 0 70 0. */
	protected void arena() {
		run("op admin", "join admin", "admin /1vs1 addmap arena", "admin tp 10 64 10", "admin /1vs1 setfirstspawn arena",
				"admin tp 20 64 20", "admin /1vs1 setsecondspawn arena", "admin tp 0 70 0", "admin /1vs1 setlobby");
	}

	/** alice, holding a stone at level 3, and bob join the arena, and the countdown runs out. */
	protected void fight() {
		arena();
		run("join alice", "join bob", "alice pickup");
		player("alice").setLevel(3);
		run("alice /1vs1 join arena", "bob /1vs1 join arena");
		server.tick(102);
	}

}

// Stand-in for the Minecraft server (see README): it loads the plugin jars in plugins/ through their
// plugin.yml, runs their tasks on 20 ticks a second and reads console lines by which a person acts
// as players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.stream.Stream;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
	private static final PrintStream OUT = new PrintStream(System.out, true, StandardCharsets.UTF_8);
	/** Every line printed: console messages, broadcasts, and "[name] message" for what a player is sent. */
	public final List<String> log = new ArrayList<>();
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	final World world = new World("world");
	final Map<String, Player> players = new HashMap<>();
	final Map<String, Player> online = new LinkedHashMap<>();
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private long ticks;

	/** A server whose plugins keep their data in folder/plugins/<name>. */
	public Server(File folder) {
		this.folder = folder;
		// Each new Server replaces the last one, which lets a test restart; Bukkit's own setServer
		// throws when the server is set a second time.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		Thread ticker = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
				synchronized (server) {
					server.tick(1);
				}
			}
		});
		ticker.setDaemon(true);
		ticker.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (line.startsWith("wait ")) {
					Thread.sleep((long) (Double.parseDouble(line.substring(5)) * 1000));
				} else if (!line.isBlank()) {
					synchronized (server) {
						server.console(line);
					}
				}
			} catch (Exception e) {
				server.print("Cannot do \"" + line + "\": " + e);
			}
		}
		synchronized (server) {
			server.stop();
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public long getTicks() {
		return ticks;
	}

	public void print(String line) {
		log.add(line);
		OUT.println(line);
	}

	/** The known player of that name, made if new. */
	public Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	/** Loads a plugin jar or classes folder through its plugin.yml, and enables it. */
	public JavaPlugin load(File source) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(this, source, new File(folder, "plugins"));
		pluginManager.getPlugins().add(plugin);
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	public void stop() {
		pluginManager.getPlugins().forEach(pluginManager::disablePlugin);
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			ticks++;
			for (BukkitRunnable task : List.copyOf(tasks)) {
				try {
					task.tick(ticks);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Runs a command line (without "/") as the sender; an exception tells the sender, as a server does. */
	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			Command command = plugin.getCommand(words[0]);
			if (command != null) {
				try {
					return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				} catch (Exception e) {
					sender.sendMessage("An internal error occurred while attempting to perform this command");
					e.printStackTrace();
					return false;
				}
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	/** Carries out one console line; the README lists them. */
	public void console(String line) {
		String[] w = line.trim().split(" +");
		Player p = online.get(w[0]);
		switch (w[0]) {
		case "op" -> player(w[1]).setOp(true);
		case "join" -> {
			if (online.putIfAbsent(w[1], player(w[1])) == null) {
				pluginManager.callEvent(new PlayerJoinEvent(online.get(w[1])));
			}
		}
		case "quit" -> {
			if (online.containsKey(w[1])) {
				pluginManager.callEvent(new PlayerQuitEvent(online.get(w[1])));
				online.remove(w[1]);
			}
		}
		case "show" -> {
			Block b = block(w, 1);
			print(b.getType() + (b.getState() instanceof Sign s ? ": " + s.getLine(0) + " | " + s.getLine(1) + " | " + s.getLine(2) + " | " + s.getLine(3) : ""));
		}
		default -> {
			if (p == null) {
				print("No such line, or " + w[0] + " is not online: " + line);
			} else {
				act(p, w, line.trim().substring(w[0].length()).trim());
			}
		}
		}
	}

	private void act(Player p, String[] w, String action) {
		if (action.startsWith("/")) {
			if (!pluginManager.callEvent(new PlayerCommandPreprocessEvent(p, action)).isCancelled()) {
				dispatch(p, action.substring(1));
			}
			return;
		}
		switch (w[1]) {
		case "tp" -> p.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
				w.length > 6 ? Float.parseFloat(w[5]) : 0, w.length > 6 ? Float.parseFloat(w[6]) : 0));
		case "sign", "place" -> {
			Block b = block(w, 2);
			if (!pluginManager.callEvent(new BlockPlaceEvent(p)).isCancelled()) {
				b.setType(w[1].equals("sign") ? Material.SIGN : Material.STONE);
				if (b.getState() instanceof Sign s) {
					String[] lines = action.split(" +", 5)[4].split("\\|");
					for (int i = 0; i < Math.min(lines.length, 4); i++) {
						s.setLine(i, lines[i]);
					}
					s.update();
				}
			}
		}
		case "click" -> pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(w, 2)));
		case "break" -> {
			Block b = block(w, 2);
			if (!pluginManager.callEvent(new BlockBreakEvent(p, b)).isCancelled()) {
				b.setType(Material.AIR);
			}
		}
		case "hit", "fall" -> damage(w[1].equals("hit") ? online.get(w[2]) : p, Double.parseDouble(w[w.length - 1]),
				w[1].equals("hit") ? DamageCause.ENTITY_ATTACK : DamageCause.FALL);
		case "drop", "pickup" -> {
			boolean drop = w[1].equals("drop");
			ItemStack[] items = p.getInventory().getContents();
			int slot = 0;
			while (slot < items.length && (items[slot] == null) == drop) {
				slot++;
			}
			if (slot < items.length && !pluginManager.callEvent(drop ? new PlayerDropItemEvent(p) : new PlayerPickupItemEvent(p)).isCancelled()) {
				p.getInventory().setItem(slot, drop ? null : new ItemStack(Material.STONE));
			}
		}
		case "show" -> {
			print(p.getName() + " at " + p.getLocation() + ", health " + p.getHealth() + ", food " + p.getFoodLevel() + ", level "
					+ p.getLevel() + ", exp " + p.getExp() + ", " + p.getGameMode());
			print("inventory " + filled(p.getInventory().getContents()) + ", armour " + filled(p.getInventory().getArmorContents()));
		}
		default -> print("No such action: " + action);
		}
	}

	/** Takes the damage off the player's health unless the event is cancelled; at 0 the player dies. */
	private void damage(Player p, double amount, DamageCause cause) {
		if (pluginManager.callEvent(new EntityDamageEvent(p, cause)).isCancelled()) {
			return;
		}
		p.setHealth(Math.max(0, p.getHealth() - amount));
		if (p.getHealth() > 0) {
			return;
		}
		List<ItemStack> drops = new ArrayList<>(Stream.concat(Arrays.stream(p.getInventory().getContents()),
				Arrays.stream(p.getInventory().getArmorContents())).filter(Objects::nonNull).toList());
		// The death message is always "<name> died", and the dropped experience is level times 7
		// with no cap; Minecraft words the message by cause and caps the experience at 100.
		PlayerDeathEvent death = pluginManager.callEvent(new PlayerDeathEvent(p, drops, p.getLevel() * 7, p.getName() + " died"));
		if (!drops.isEmpty()) {
			// Drops are only printed here; unlike a real server, no items are spawned in the
			// world.
			print(p.getName() + " dropped " + drops);
		}
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);
		p.setLevel(0);
		p.setExp(0);
		if (death.getDeathMessage() != null) {
			Bukkit.broadcastMessage(death.getDeathMessage());
		}
		if (p.getHealth() == 0) {
			// The dead player is respawned at once here, while a real server waits for the client
			// to ask to respawn.
			p.spigot().respawn();
		}
	}

	private Block block(String[] w, int from) {
		return world.getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}

	private static String filled(ItemStack[] items) {
		StringJoiner joined = new StringJoiner(", ", "[", "]");
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				joined.add(i + ": " + items[i]);
			}
		}
		return joined.toString();
	}
}

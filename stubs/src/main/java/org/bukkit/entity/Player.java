// Stand-in for the Bukkit server API (see README): a player; it keeps every message it is sent, and the server prints them.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender, Damageable, OfflinePlayer {
	/** Every message this player was sent, broadcasts included. */
	public final List<String> messages = new ArrayList<>();
	private final String name;
	private final UUID uuid;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<PotionEffect> effects = new ArrayList<>();
	private Location location = Bukkit.getWorld("world").getSpawnLocation();
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20, level, noDamageTicks;
	private float exp;
	private boolean op, allowFlight, flying;

	/** The UUID is the offline-mode one, made from the name, so it stays the same across restarts. */
	public Player(String name) {
		this.name = name;
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public void sendMessage(String message) {
		messages.add(message);
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public void setOp(boolean value) {
		op = value;
	}

	/** Operators hold every permission, and nobody else holds any. */
	public boolean hasPermission(String permission) {
		return op;
	}

	/** Runs the command line (without "/") as this player, with no PlayerCommandPreprocessEvent. */
	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatch(this, command);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Sends the inventory to the game client, which the stand-in has not. */
	public void updateInventory() {
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location to) {
		location = to.clone();
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.removeIf(e -> e.getType() == type);
	}

	public void setNoDamageTicks(int ticks) {
		noDamageTicks = ticks;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public void setFlying(boolean value) {
		flying = value;
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		/** Brings the player back at the world's spawn with full health and food. */
		public void respawn() {
			health = 20;
			foodLevel = 20;
			location = Bukkit.getWorld("world").getSpawnLocation();
		}
	}
}

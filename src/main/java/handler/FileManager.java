/*
 * Reads and writes config.yml in the plugin's data folder: gameplay flags, the chat prefix, the
 * lobby position and the arena maps. Each map is stored in both directions, "mapid.<name>" to an
 * integer and "mapname.<id>" back to the name. The id-based location getters turn the id into a
 * name first, then read the same "<name>.1" and "<name>.2" sections as the name-based ones. Each
 * setter writes its values and then saves the whole file at once. A location is split into world
 * name, x, y, z, yaw and pitch keys and rebuilt field by field.
 */
package handler;

import java.io.File;
import java.io.IOException;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class FileManager {

	
	
	/**
	 * Constructing an instance only runs saveDefault; all other members are static.
	 */
	public FileManager(){
		saveDefault();
	}
	
	
	public static File file = new File(Main.instance.getDataFolder(), "config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	
	
	public static void saveDefault(){
		// mapcount starts at 0. The prefix uses & colour codes, which getPrefix translates when it
		// is read.
		int mapcount = 0;
		String prefix = "&c[&71vs1&c] &e";
		
		// copyDefaults writes these defaults into the file only for keys that are missing, so
		// edited values survive a restart.
		cfg.options().copyDefaults(true);
		cfg.options().header("1vs1 Configuration File : Plugin by ExampleDev");
		
		cfg.addDefault("mapcount", mapcount);
		cfg.addDefault("prefix", prefix);
		cfg.addDefault("break", false);
		cfg.addDefault("place", false);
		cfg.addDefault("falldmg", true);
		
		saveConfig();
	}
	
	
	public static boolean canBreak(){
		return cfg.getBoolean("break");
	}
	
	
	public static boolean canPlace(){
		return cfg.getBoolean("place");
	}
	
	
	public static boolean hasFallDamage(){
		return (cfg.getBoolean("falldmg"));
	}
	
	
	
	public static void saveConfig(){
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Converts & codes into section-sign colour codes; for example, the default "&c[&71vs1&c] &e"
	 * becomes red brackets around grey text, followed by yellow.
	 */
	public static String getPrefix(){
		return ChatColor.translateAlternateColorCodes('&', cfg.getString("prefix"));
	}
	
	
	/**
	 * getInt yields 0 when mapcount is missing; within this file, setMapCount is the only writer
	 * of it.
	 */
	public static Integer getMapCount(){
		return cfg.getInt("mapcount");
	}
	
	/**
	 * An unknown name also yields 0, so use isMapExisting to tell a missing map from a map whose
	 * id is 0.
	 */
	public static Integer getMapID(String name){
		return cfg.getInt("mapid." + name);
	}
	
	public static String getMapName(Integer id){
		return cfg.getString("mapname." + id);
	}
	
	
	public static void setMapCount(Integer mapcount){
		cfg.set("mapcount", mapcount);
		saveConfig();
	}
	
	
	/**
	 * Writes both directions of the mapping before a single save; setMap("arena", 3) sets
	 * mapid.arena = 3 and mapname.3 = arena.
	 */
	public static void setMap(String name, Integer id){
		cfg.set("mapid." + name, id);
		cfg.set("mapname." + id, name);
		saveConfig();
	}
	
	
	/**
	 * Requires an int at the key, matching the way setMap stores ids.
	 */
	public static boolean isMapExisting(String name){
		return cfg.isInt("mapid." + name);
	}
	
	public static boolean isMapExisting(Integer id){
		return cfg.isString("mapname." + id);
	}
	
	
	
	public static Location getLobby(){
		// The world is looked up by its saved name, and Bukkit.getWorld returns null when no
		// loaded world has that name.
		World w = Bukkit.getWorld(cfg.getString("lobby.w"));
		double x = cfg.getDouble("lobby.x");
		double y = cfg.getDouble("lobby.y");
		double z = cfg.getDouble("lobby.z");
		// Yaw and pitch are stored as numbers but read back with getString and parsed, which
		// relies on getString turning the stored value into text.
		float yaw = Float.parseFloat(cfg.getString("lobby.yaw"));
		float pitch = Float.parseFloat(cfg.getString("lobby.pitch"));
		
		return new Location(w, x, y, z, yaw, pitch);
	}
	
	
	
	
	
	
	
	/**
	 * Saves the player's current position under the "lobby" keys that getLobby reads.
	 */
	public static void setLobby(Player p){
		cfg.set("lobby.w", p.getWorld().getName());
		cfg.set("lobby.x", p.getLocation().getX());
		cfg.set("lobby.y", p.getLocation().getY());
		cfg.set("lobby.z", p.getLocation().getZ());
		cfg.set("lobby.yaw", p.getLocation().getYaw());
		cfg.set("lobby.pitch", p.getLocation().getPitch());
		saveConfig();
	}
	
	
	
	/**
	 * Spawn 1 of a map is stored under "<name>.1", a top-level section alongside lobby, mapid and
	 * mapname.
	 */
	public static void setFirstLocation(Player p, String name){
		cfg.set(name + ".1.w", p.getWorld().getName());
		cfg.set(name + ".1.x", p.getLocation().getX());
		cfg.set(name + ".1.y", p.getLocation().getY());
		cfg.set(name + ".1.z", p.getLocation().getZ());
		cfg.set(name + ".1.yaw", p.getLocation().getYaw());
		cfg.set(name + ".1.pitch", p.getLocation().getPitch());
		saveConfig();
	}
	
	
	public static void setSecondLocation(Player p, String name){
		cfg.set(name + ".2.w", p.getWorld().getName());
		cfg.set(name + ".2.x", p.getLocation().getX());
		cfg.set(name + ".2.y", p.getLocation().getY());
		cfg.set(name + ".2.z", p.getLocation().getZ());
		cfg.set(name + ".2.yaw", p.getLocation().getYaw());
		cfg.set(name + ".2.pitch", p.getLocation().getPitch());
		saveConfig();
	}
	
	
	
	public static Location getFirstLocation(String name){
		World w = Bukkit.getWorld(cfg.getString(name + ".1.w"));
		double x = cfg.getDouble(name + ".1.x");
		double y = cfg.getDouble(name + ".1.y");
		double z = cfg.getDouble(name + ".1.z");
		float yaw = Float.parseFloat(cfg.getString(name + ".1.yaw"));
		float pitch = Float.parseFloat(cfg.getString(name + ".1.pitch"));
		
		return new Location(w, x, y, z, yaw, pitch);
	}
	
	
	/**
	 * Resolves the id through mapname.<id> for every key, so it reads the same data as
	 * getFirstLocation(getMapName(id)).
	 */
	public static Location getFirstLocation(Integer id){
		World w = Bukkit.getWorld(cfg.getString( getMapName(id) + ".1.w"));
		double x = cfg.getDouble(getMapName(id) + ".1.x");
		double y = cfg.getDouble(getMapName(id) + ".1.y");
		double z = cfg.getDouble(getMapName(id) + ".1.z");
		float yaw = Float.parseFloat(cfg.getString(getMapName(id) + ".1.yaw"));
		float pitch = Float.parseFloat(cfg.getString(getMapName(id) + ".1.pitch"));
		
		return new Location(w, x, y, z, yaw, pitch);
	}
	
	
	
	public static Location getSecondLocation(String name){
		World w = Bukkit.getWorld(cfg.getString(name + ".2.w"));
		double x = cfg.getDouble(name + ".2.x");
		double y = cfg.getDouble(name + ".2.y");
		double z = cfg.getDouble(name + ".2.z");
		float yaw = Float.parseFloat(cfg.getString(name + ".2.yaw"));
		float pitch = Float.parseFloat(cfg.getString(name + ".2.pitch"));
		
		return new Location(w, x, y, z, yaw, pitch);
	}
	
	
	/**
	 * Same lookup as the id overload of getFirstLocation, but reads the "<name>.2" section.
	 */
	public static Location getSecondLocation(Integer id){
		World w = Bukkit.getWorld(cfg.getString(getMapName(id) + ".2.w"));
		double x = cfg.getDouble(getMapName(id) + ".2.x");
		double y = cfg.getDouble(getMapName(id) + ".2.y");
		double z = cfg.getDouble(getMapName(id) + ".2.z");
		float yaw = Float.parseFloat(cfg.getString(getMapName(id) + ".2.yaw"));
		float pitch = Float.parseFloat(cfg.getString(getMapName(id) + ".2.pitch"));
		
		return new Location(w, x, y, z, yaw, pitch);
	}
	
	
	
	
	
	
}

/*
 * Keeps the plugin's player-facing texts in messages.yml inside the plugin's data folder and hands
 * them out with color codes applied. setDefaultConfig loads the file into the shared static cfg,
 * registers a default for every key and writes the file only if it is missing. Each getter then
 * reads one key from that same cfg on every call and caches nothing, so setDefaultConfig has to
 * run before the first getter. A key with neither a stored value nor a default would come back
 * from getString as null.
 */
package handler;

import com.google.common.io.Files;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import main.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessagesManager
{
	
	/**
	 * Resolved once, when the class is first loaded, so Main.instance must already be set by then
	 * or class loading fails.
	 */
	public static File file = new File(Main.instance.getDataFolder(), "messages.yml");
    /**
     * Starts empty and is filled only by setDefaultConfig; saveConfig and every getter share this
     * one object.
     */
    public static FileConfiguration cfg = new YamlConfiguration();

    /**
     * Reads messages.yml as UTF-8 and adds the defaults, which are written only when the file does
     * not exist yet.
     */
    public static void setDefaultConfig() {
        try {
			// A missing file is skipped here, and an unreadable or malformed one is reported; cfg
			// then keeps whatever it held before.
			cfg.loadFromString(Files.toString(file, Charset.forName("UTF-8")));
		} catch (InvalidConfigurationException | IOException e) {
			if (file.exists()) e.printStackTrace();
		}
        // Defaults are registered on every start, so any key that an existing file lacks, or all of
        // them when it is malformed, falls back to its default.
        // copyDefaults(true) makes saveToString write the default values into the new file,
        // not only keep them in memory.
        cfg.options().copyDefaults(true);
        // The header is written as comment lines at the top of the file, and only when saveConfig
        // runs.
        cfg.options().header("|| MESSAGES CONFIGURATION OF 1VS1 BY EXAMPLEDEV ||");
        // Placeholders such as %mapname% stay in the text as they are; the getters return them
        // untranslated.
        cfg.addDefault("putInQueue", "You have been put in the queue of the arena %mapname%!");
        cfg.addDefault("fightIsStarting", "The fight against %player% is starting in %seconds% second(s)");
        cfg.addDefault("fightIsStartingNow", "The fight against %player% is starting NOW!");
        cfg.addDefault("leaveFight", "You have left the fight!");
        cfg.addDefault("playerLeftFight", "%player% left the fight!");
        cfg.addDefault("leaveQueue", "You have left the queue!");
        cfg.addDefault("notInAQueue", "You arent in a queue!");
        cfg.addDefault("lobbySet", "Lobby successfully set!");
        cfg.addDefault("lobbyWelcome", "Welcome in the 1vs1 lobby!");
        cfg.addDefault("kitSaved", "Kit successfully saved. Make sure that kit is set to true in kit.yml");
        // The value ends in a space, so anything appended directly to it stays separated from the
        // colon.
        cfg.addDefault("yourKills", "Your kills: ");
        cfg.addDefault("yourDeaths", "Your deaths: ");
        cfg.addDefault("joinRandom", "Joining a random map...");
        cfg.addDefault("mapDoesntExist", "This map doesnt exist!");
        cfg.addDefault("alreadyInAQueue", "You are already in a queue!");
        cfg.addDefault("arenaIsInGame", "This arena is inGame!");
        cfg.addDefault("uuidNotFound", "The UUID for this name want found!");
        cfg.addDefault("playerHasntPlayed", "This player hasnt played 1vs1!");
        cfg.addDefault("playersKills", "%player%'s Kills: ");
        cfg.addDefault("playersDeaths", "%player%'s Deaths: ");
        cfg.addDefault("mapAlreadyExist", "This map is already existing!");
        cfg.addDefault("addedMap", "Successfully added the map %mapname% with the ID %mapid%!");
        cfg.addDefault("firstSpawnSet", "Sucessfully the first spawn for the map %mapname%");
        cfg.addDefault("secondSpawnSet", "Sucessfully the second spawn for the map %mapname%");
        cfg.addDefault("cantDoInGame", "You cant do this inGame");
        // This text carries four placeholders, and %health% stands alone at the end, after the
        // sentence.
        cfg.addDefault("winMessage", "%winner% won in the arena %mapname% against %loser%! %health%");
        cfg.addDefault("signRemoved", "Sign removed!");
        cfg.addDefault("signCreated", "Sign sucessfully created!");
        cfg.addDefault("signIsExisting", "There is a sign for this map already!");
        // The sign texts use '&' color codes, which the getters turn into chat colors;
        // "&c[&71vs1&c]" gives two colors.
        cfg.addDefault("signPrefix", "&c[&71vs1&c]");
        cfg.addDefault("signWaiting", "&eAt-rest");
        cfg.addDefault("signQueue", "&aQueue");
        cfg.addDefault("signInGame", "&cInGame");
        cfg.addDefault("signLeave", "&cLeave");
        cfg.addDefault("signStats", "&3Stats");
        cfg.addDefault("signTop", "&3Top players");
        cfg.addDefault("nobodyHere", "Nobody here");
        // Because of this check, an existing file is never rewritten, so keys added here later
        // reach it only in memory, through the defaults.
        if (!file.exists()) saveConfig();

    }

    /**
     * Writes as UTF-8 to match the UTF-8 read in setDefaultConfig. A failure while writing is
     * reported, and cfg in memory keeps its values.
     */
    public static void saveConfig() {
        // FileOutputStream replaces the whole file, and try-with-resources closes the writer even
        // when writing fails.
        try (BufferedWriter w = new BufferedWriter(
            new OutputStreamWriter(new FileOutputStream(file), Charset.forName("UTF-8")))){
            // Because copyDefaults is on, the string holds the header together with every default
            // that has no stored value.
            w.write(cfg.saveToString());
            w.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each getter follows the same pattern: it reads its key from cfg and replaces '&' followed by
     * a valid code character with ChatColor's color character, so "&aQueue" becomes a green
     * "Queue"; an '&' followed by anything else is left as it is.
     */
    public static String putInQueue()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("putInQueue"));
    }
    
    public static String fightIsStarting()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("fightIsStarting"));
    }
    
    public static String fightIsStartingNow()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("fightIsStartingNow"));
    }
    
    public static String leaveFight()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("leaveFight"));
    }
    
    public static String playerLeftFight()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("playerLeftFight"));
    }
    
    public static String leaveQueue()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("leaveQueue"));
    }
    
    public static String notInAQueue()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("notInAQueue"));
    }
    
    public static String lobbySet()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("lobbySet"));
    }
    
    public static String lobbyWelcome()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("lobbyWelcome"));
    }
    
    public static String kitSaved()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("kitSaved"));
    }
    
    public static String yourKills()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("yourKills"));
    }
    
    public static String yourDeaths()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("yourDeaths"));
    }
    
    public static String joinRandom()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("joinRandom"));
    }
    
    public static String mapDoesntExist()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("mapDoesntExist"));
    }
    
    public static String alreadyInAQueue()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("alreadyInAQueue"));
    }
    
    public static String arenaIsInGame()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("arenaIsInGame"));
    }
    
    public static String uuidNotFound()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("uuidNotFound"));
    }
    
    public static String playerHasntPlayed()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("playerHasntPlayed"));
    }
    
    /**
     * %player% stays in the returned text, and the text ends with a space after the colon.
     */
    public static String playersKills()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("playersKills"));
    }
    
    public static String playersDeaths()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("playersDeaths"));
    }
    
    public static String mapAlreadyExist()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("mapAlreadyExist"));
    }
    
    public static String addedMap()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("addedMap"));
    }
    
    public static String firstSpawnSet()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("firstSpawnSet"));
    }
    
    public static String secondSpawnSet()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("secondSpawnSet"));
    }
    
    public static String cantDoInGame()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("cantDoInGame"));
    }
    
    /**
     * The returned text still contains %winner%, %mapname%, %loser% and %health%.
     */
    public static String winMessage()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("winMessage"));
    }
    
    public static String signRemoved()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("signRemoved"));
    }
    
    /**
     * StatsManager.getTop does not use this prefix; it takes FileManager.getPrefix instead.
     */
    public static String signPrefix()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("signPrefix"));
    }
    
    public static String signWaiting()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("signWaiting"));
    }
    
    public static String signQueue()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("signQueue"));
    }
    
    public static String signInGame()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("signInGame"));
    }
    
    public static String signLeave()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("signLeave"));
    }
    
    public static String signStats()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("signStats"));
    }
    
    public static String signTop()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("signTop"));
    }
    
    public static String signIsExisting()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("signIsExisting"));
    }
    
    public static String signCreated()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("signCreated"));
    }
    
    /**
     * StatsManager.getTop uses this text for each of its five ranks that has no player.
     */
    public static String nobodyHere()
    {
    	return ChatColor.translateAlternateColorCodes('&', cfg.getString("nobodyHere"));
    }
    

}

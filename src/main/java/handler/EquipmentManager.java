/*
 * Swaps players' equipment for a duel. kit.yml in the plugin's data folder holds a "kit" flag that
 * chooses between a built-in diamond kit and a kit stored as item lists. Four in-memory maps,
 * keyed by player, keep each player's inventory, armor, level and experience from before the
 * fight. save must run before setInventory replaces a player's gear, and restore depends on an
 * earlier save for the same player.
 */
package handler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.Main;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EquipmentManager {

	
	
	/**
	 * Both static fields are initialised when the class is first used, so Main.instance must
	 * already be set at that point.
	 */
	public static File file = new File(Main.instance.getDataFolder(), "kit.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	
	/**
	 * Gives "kit" a default of false; copyDefaults puts that default into the saved file only when
	 * the key is absent, so an edited value is kept.
	 */
	public static void saveDefault(){
		cfg.options().copyDefaults(true);
		cfg.options().header("|| KIT CONFIGURATION OF 1VS1 BY EXAMPLEDEV ||");
		
		cfg.addDefault("kit", false);
		saveConfig();
	}
	
	
	public static void saveConfig(){
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Each map is keyed by the Player object. Each save overwrites that player's previous
	 * snapshot, and nothing in this class removes entries.
	 */
	private static Map<Player,ItemStack[]> inventory = new HashMap<Player, ItemStack[]>();
	private static Map<Player,ItemStack[]> armor = new HashMap<Player, ItemStack[]>();
	private static Map<Player,Integer> level = new HashMap<Player, Integer>();
	private static Map<Player,Float> exp = new HashMap<Player, Float>();
	
	
	public static void save(Player p){
		inventory.put(p, p.getInventory().getContents());
		armor.put(p, p.getInventory().getArmorContents());
		level.put(p, p.getLevel());
		exp.put(p, p.getExp());
	}
	
	
	/**
	 * Puts back the snapshot taken by save; updateInventory pushes the changed contents to the
	 * client.
	 */
	public static void restore(Player p){
		p.getInventory().setContents(inventory.get(p));
		p.getInventory().setArmorContents(armor.get(p));
		p.setLevel(level.get(p));
		p.setExp(exp.get(p));
	
		p.updateInventory();
	}
	
	
	
	
	
	@SuppressWarnings("unchecked")
	public static void setInventory(Player p){
		// When "kit" is false, the hard-coded kit is built: sword in slot 0, rod in 1, bow in 2,
		// golden apples in 6, the potion in 7 and one arrow in 8 (Infinity on the bow needs only
		// one), plus full diamond armor.
		if(cfg.getBoolean("kit") == false){
		
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		sword.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 2);
		sword.addUnsafeEnchantment(Enchantment.KNOCKBACK, 1);
		ItemMeta swordmeta = sword.getItemMeta();
		swordmeta.setDisplayName("§b§oMastersword");
		sword.setItemMeta(swordmeta);
		
		ItemStack rod = new ItemStack(Material.FISHING_ROD);
		
		ItemStack bow = new ItemStack(Material.BOW);
		bow.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 3);
		bow.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1);
		ItemMeta bowmeta = bow.getItemMeta();
		bowmeta.setDisplayName("§b§oPegasus");
		bow.setItemMeta(bowmeta);
		
		ItemStack arrow = new ItemStack(Material.ARROW);
		
		ItemStack potion = new ItemStack(Material.POTION, 1, (short) 37);
		
		ItemStack goldenapple = new ItemStack(Material.GOLDEN_APPLE, 2);
		
		
		// Clearing the inventory and zeroing armor, level and experience wipes what the player
		// carried, so save must have captured it before this call.
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);
		p.setLevel(0);
		p.setExp(0);
		p.getInventory().setItem(0, sword);
		p.getInventory().setItem(1, rod);
		p.getInventory().setItem(2, bow);
		p.getInventory().setItem(8, arrow);
		p.getInventory().setItem(7, potion);
		p.getInventory().setItem(6, goldenapple);
		p.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
		p.getInventory().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE));
		p.getInventory().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS));
		p.getInventory().setBoots(new ItemStack(Material.DIAMOND_BOOTS));
		
		}else{
			
			// Otherwise the "armor" and "inventory" entries are read as item lists. The unchecked
			// casts assume kit.yml stores both keys as lists of serialized items; nothing in this
			// class writes them.
			List<ItemStack> armorList = (List<ItemStack>) cfg.get("armor");
			List<ItemStack> inventoryList = (List<ItemStack>) cfg.get("inventory");
			
			ItemStack[] armor = armorList.toArray(new ItemStack[]{});
			ItemStack[] inventory = inventoryList.toArray(new ItemStack[]{});
			
			p.getInventory().setArmorContents(armor);
			p.getInventory().setContents(inventory);
		
		}
		p.updateInventory();
	}
	
	
	
}

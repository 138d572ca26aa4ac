// Stand-in for the Bukkit server API (see README): a stack of items; serialize and deserialize carry it through a YAML file.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Type, amount and damage are fixed when the stack is made, unlike Bukkit's ItemStack, which has
 * setters for them; only the enchantments and display name change afterwards.
 */
public class ItemStack {
	private final Material type;
	private final int amount;
	private final short damage;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
	private String displayName;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	/** A copy: changes show on the item only through setItemMeta. */
	public ItemMeta getItemMeta() {
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(displayName);
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		displayName = meta.getDisplayName();
		return true;
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("==", "ItemStack");
		map.put("type", type.name());
		map.put("amount", amount);
		map.put("damage", (int) damage);
		Map<String, Object> enchants = new LinkedHashMap<>();
		enchantments.forEach((e, level) -> enchants.put(e.name(), level));
		map.put("enchants", enchants);
		if (displayName != null) {
			map.put("name", displayName);
		}
		return map;
	}

	public static ItemStack deserialize(Map<String, Object> map) {
		// A missing type, amount, damage or enchants key makes this throw, unlike Bukkit, whose
		// deserialize defaults a missing amount or damage.
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"), ((Integer) map.get("damage")).shortValue());
		((Map<?, ?>) map.get("enchants")).forEach((e, level) -> item.addUnsafeEnchantment(Enchantment.valueOf((String) e), (Integer) level));
		item.displayName = (String) map.get("name");
		return item;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (damage != 0 ? " damage " + damage : "") + (enchantments.isEmpty() ? "" : " " + enchantments)
				+ (displayName != null ? " " + displayName : "");
	}
}

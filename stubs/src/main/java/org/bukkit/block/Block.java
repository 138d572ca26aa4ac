// Stand-in for the Bukkit server API (see README): one block of the world: its type and, for a sign, its lines.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	String[] lines = {"", "", "", ""};

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		lines = new String[] {"", "", "", ""};
	}

	/** A snapshot: a Sign for a sign block, whose changes show only after update(). */
	public BlockState getState() {
		return type == Material.SIGN ? new Sign(this) : new BlockState();
	}
}

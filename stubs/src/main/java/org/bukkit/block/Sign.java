// Stand-in for the Bukkit server API (see README): a snapshot of a sign block and its four lines.
package org.bukkit.block;

import org.bukkit.Material;

public class Sign extends BlockState {
	private final Block block;
	private final String[] lines;

	Sign(Block block) {
		this.block = block;
		lines = block.lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/** Writes the lines onto the block, if it is still a sign. */
	public boolean update() {
		if (block.getType() != Material.SIGN) {
			return false;
		}
		block.lines = lines.clone();
		return true;
	}
}

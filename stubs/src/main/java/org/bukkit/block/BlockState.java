// Stand-in for the Bukkit server API (see README): a snapshot of a block.
package org.bukkit.block;

public class BlockState {
}

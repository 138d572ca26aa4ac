/*
 * Tells whether a player holds the 1vs1.admin permission node.
 */
package main;

import org.bukkit.entity.Player;

public class Permission {

    // Admin permission check
    public static boolean isAdmin(Player p) {
        return p.hasPermission("1vs1.admin");
    }

}

/*
 * Cancels any command from a player in a fight and sends them a warning. Only messages starting
 * with /1vs1 get through, and even those are stopped if they contain "lobby".
 */
package events;

import handler.FileManager;
import handler.GameManager;
import handler.MessagesManager;

import main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {
	
	public CommandListener() {
		Main.instance.getServer().getPluginManager().registerEvents(this, Main.instance);
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		if(GameManager.isInAGame(p)) {
			if(!e.getMessage().startsWith("/1vs1")) {
				e.setCancelled(true);
				p.sendMessage(FileManager.getPrefix()+MessagesManager.cantDoInGame());
			}
			else {
				// This is a substring test, so "/1vs1 join lobbyarena" is blocked just like "/1vs1
				// lobby".
				if(e.getMessage().contains("lobby")) {
					e.setCancelled(true);
					p.sendMessage(FileManager.getPrefix()+MessagesManager.cantDoInGame());
				}
			}
		}
	}
	
}

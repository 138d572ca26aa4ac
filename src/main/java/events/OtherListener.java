/*
 * Handles fight-related events other than deaths and commands. A joining player with no stats gets
 * a record. Players in a fight can't drop or pick up items, and can break or place blocks only
 * when the config allows it. Fall damage to any player is cancelled when it is turned off. A break
 * that is still allowed on a registered sign location unregisters that sign. Quitting removes a
 * player from any queue; during a fight it also cancels the fight's scheduler and sends both
 * players to the lobby with their equipment restored.
 */
package events;

import handler.EquipmentManager;
import handler.FileManager;
import handler.GameManager;
import handler.MessagesManager;
import handler.StatsManager;

import main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class OtherListener implements Listener {
	
	public OtherListener() {
		Main.instance.getServer().getPluginManager().registerEvents(this, Main.instance);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(!StatsManager.hasPlayedBefore(p.getUniqueId())) {
			StatsManager.addPlayer(p);
		}
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		if(GameManager.isInAGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPickup(PlayerPickupItemEvent e) {
		if(GameManager.isInAGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if(e.getEntity() instanceof Player) {
			if(e.getCause() == EntityDamageEvent.DamageCause.FALL) {
				if(!FileManager.hasFallDamage()) {
					e.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if(GameManager.isInAGame(e.getPlayer())) {
			if(FileManager.canBreak()) {
				// Setting this to false explicitly overrides a cancellation made by any listener
				// that ran before this one.
				e.setCancelled(false);
			}
			else {
				e.setCancelled(true);
			}
		}
		// This runs for every player, in a fight or not, as long as the break has not been
		// cancelled.
		if(!e.isCancelled() && SignHandler.signs.containsKey(e.getBlock().getLocation())) {
			SignHandler.removeSign(SignHandler.signs.get(e.getBlock().getLocation()), e.getBlock().getLocation());
			p.sendMessage(FileManager.getPrefix()+MessagesManager.signRemoved());
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		if(GameManager.isInAGame(e.getPlayer())) {
			if(FileManager.canPlace()) {
				e.setCancelled(false);
			}
			else {
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if(GameManager.isInAQueue(p)) {
			GameManager.leaveQueue(p);
		}
		if(GameManager.isInAGame(p)) {
			final Integer id = GameManager.getGame(p);
			Integer enemy = GameManager.getOpponentID(p);
			Player[] pa= GameManager.fight.get(id);
			// Any exception from cancelling, such as one caused by a missing entry, is ignored so
			// that the rest of the cleanup still runs.
			try {
				GameManager.schedulers.get(id).cancel();
			}
			catch(Exception e1) {
				
			}
			GameManager.schedulers.remove(id);
			pa[enemy].teleport(FileManager.getLobby());
			pa[enemy].sendMessage(FileManager.getPrefix()+MessagesManager.playerLeftFight().replace("%player%", p.getName()));
			EquipmentManager.restore(pa[enemy]);
			p.teleport(FileManager.getLobby());
			EquipmentManager.restore(p);
			GameManager.fight.remove(id);
		}
	}
	
}

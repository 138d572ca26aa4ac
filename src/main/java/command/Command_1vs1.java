/*
 * Handles the /1vs1 command for players. It branches first on the number of arguments and then on
 * the first argument. The branches cover help text, leaving a fight or queue, the lobby, saving a
 * kit, stats, joining a named or random map, and admin map setup. Map and lobby data go through
 * FileManager, match and queue state through GameManager, and kills and deaths through
 * StatsManager. Admin subcommands return without a message when Permission.isAdmin fails. Every
 * path returns true, so Bukkit never shows its usage text.
 */
package command;

import handler.EquipmentManager;
import handler.FileManager;
import handler.GameManager;
import handler.MessagesManager;
import handler.StatsManager;

import java.util.Random;
import java.util.UUID;

import main.Main;
import main.Permission;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Command_1vs1 implements CommandExecutor {

	//Constructor
	public Command_1vs1() {
		// Registration happens on construction, so Main.instance must already be set and "1vs1"
		// must be declared in the plugin description, since getCommand returns null for undeclared
		// commands.
		Main.instance.getCommand("1vs1").setExecutor(this);
	}

	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		// Console and other non-player senders get no reply at all.
		if(!(cs instanceof Player)) return true;

		Player p = (Player) cs;

		// With no arguments, admins get the admin and sign help before the same player help that
		// everyone else sees.
		if(args.length == 0) {

			// §7 is the Minecraft formatting code for gray text.
			String pre = "§7";
			if(Permission.isAdmin(p)) {
				p.sendMessage(FileManager.getPrefix() + "1vs1 Plugin coded by ExampleDev version: " + Main.instance.getDescription().getVersion());
				p.sendMessage(FileManager.getPrefix() + "1vs1 ADMIN HELP");
				p.sendMessage(pre + "/1vs1 addmap <Mapname>");
				p.sendMessage(pre + "/1vs1 setfirstspawn <Mapname>");
				p.sendMessage(pre + "/1vs1 setsecondspawn <Mapname>");
				p.sendMessage(pre + "/1vs1 setlobby");
				p.sendMessage(pre + "/1vs1 savekit");
				p.sendMessage(FileManager.getPrefix() + "1vs1 SIGN HELP");
				p.sendMessage("§cJoin Sign:");
				p.sendMessage(pre + "1vs1j");
				p.sendMessage(pre + "<Mapname>");
				p.sendMessage("§cLeave Sign:");
				p.sendMessage(pre + "1vs1l");
				p.sendMessage("§cTop players sign:");
				p.sendMessage(pre + "1vs1t");
				p.sendMessage("§4You have to right click the sign after placing!");
				p.sendMessage(FileManager.getPrefix() + "1vs1 PLAYER HELP");
				p.sendMessage(pre + "/1vs1 rjoin");
				p.sendMessage(pre + "/1vs1 join <Mapname>");
				p.sendMessage(pre + "/1vs1 leave");
				p.sendMessage(pre + "/1vs1 lobby");
				p.sendMessage(pre + "/1vs1 stats [Player]");
				p.sendMessage(pre + "/1vs1 top");
			} else {
				p.sendMessage(FileManager.getPrefix() + "1vs1 Plugin coded by ExampleDev version: " + Main.instance.getDescription().getVersion());
				p.sendMessage(FileManager.getPrefix() + "1vs1 PLAYER HELP");
				p.sendMessage(pre + "/1vs1 rjoin");
				p.sendMessage(pre + "/1vs1 join <Mapname>");
				p.sendMessage(pre + "/1vs1 leave");
				p.sendMessage(pre + "/1vs1 lobby");
				p.sendMessage(pre + "/1vs1 stats [Player]");
				p.sendMessage(pre + "/1vs1 top");
			}
		} else if (args.length == 1) {
			// Leaving checks a running fight first, then a queue, and only then tells the player
			// they are in neither.
			if(args[0].equalsIgnoreCase("leave")) {
				//check if it can
				//leave the fight
				if(GameManager.isInAGame(p)) {
					p.sendMessage(FileManager.getPrefix() + MessagesManager.leaveFight());
					// The opponent is messaged before leaveGame runs, because the lookup needs p
					// still registered in its game.
					GameManager.fight.get(GameManager.getGame(p))[GameManager.getOpponentID(p)].sendMessage(FileManager.getPrefix() + MessagesManager.playerLeftFight().replace("%player%", p.getName()));
					GameManager.leaveGame(p);
					return true;
				}
				//or
				//leave the queue
				if(GameManager.isInAQueue(p)) {
					p.sendMessage(FileManager.getPrefix() + MessagesManager.leaveQueue());
					GameManager.leaveQueue(p);
					return true;
				}
				//or
				//say not to do something
				p.sendMessage(FileManager.getPrefix() + MessagesManager.notInAQueue());
				return true;
			} else if (args[0].equalsIgnoreCase("setlobby")) {

				if(!Permission.isAdmin(p)) {
					return true;
				}

				FileManager.setLobby(p);
				p.sendMessage(FileManager.getPrefix() + MessagesManager.lobbySet());

			} else if (args[0].equalsIgnoreCase("lobby")) {
				p.teleport(FileManager.getLobby());
				p.sendMessage(FileManager.getPrefix() + MessagesManager.lobbyWelcome());

			} else if (args[0].equalsIgnoreCase("savekit")) {

				if(!Permission.isAdmin(p)) {
					return true;
				}

				// Both arrays overwrite the previous "inventory" and "armor" entries, so only one
				// kit is kept.
				ItemStack[] armorArray = p.getInventory().getArmorContents();
				ItemStack[] inventoryArray = p.getInventory().getContents();

				EquipmentManager.cfg.set("inventory", inventoryArray);
				EquipmentManager.cfg.set("armor", armorArray);
				EquipmentManager.saveConfig();
				p.sendMessage(FileManager.getPrefix() + MessagesManager.kitSaved());
			} else if (args[0].equalsIgnoreCase("stats")) {
				// Without a name, the sender's own UUID is used, and the kill and death counts are
				// appended after the message text.
				UUID uuid = p.getUniqueId();

				p.sendMessage("");
				p.sendMessage(FileManager.getPrefix() + MessagesManager.yourKills() + StatsManager.getKills(uuid));
				p.sendMessage(FileManager.getPrefix() + MessagesManager.yourDeaths() + StatsManager.getDeaths(uuid));
				p.sendMessage("");
			} else if (args[0].equalsIgnoreCase("top")) {
				// Each line from getTop is sent unchanged, with no prefix.
				for(String s : StatsManager.getTop()) {
					p.sendMessage(s);
				}
				return true;
			} else if (args[0].equalsIgnoreCase("rjoin")) {

				// With no map added yet there is nothing to roll for.
				if(FileManager.getMapCount() == 0) {
					p.sendMessage(FileManager.getPrefix() + MessagesManager.mapDoesntExist());
					return true;
				}
				Random r = new Random();
				// nextInt(count) yields 0 to count-1, and the increment shifts this to 1 to count,
				// so with 3 maps the id is 1, 2 or 3.
				int i = r.nextInt(FileManager.getMapCount());
				i++;

				// Ids that no longer resolve to a map are rerolled until an existing one is drawn.
				while(!FileManager.isMapExisting(i)) {
					i = r.nextInt(FileManager.getMapCount());
					i++;
				}

				String name = FileManager.getMapName(i);

				//join the game
				p.sendMessage(FileManager.getPrefix() + MessagesManager.joinRandom());
				// Rerunning the command sends the player through the join branch, so its queue,
				// game and arena checks all apply.
				p.performCommand("1vs1 join " + name);
				return true;
			}
		} else if (args.length == 2) {
			if(args[0].equalsIgnoreCase("join")) {
				String name = args[1];

				if(!FileManager.isMapExisting(name)) {
					p.sendMessage(FileManager.getPrefix() + MessagesManager.mapDoesntExist());
					return true;
				}

				Integer id = FileManager.getMapID(name);

				//Check if he can
				//Check if he can join multiple games or if he is in a queue
				if(GameManager.isInAQueue(p) | GameManager.isInAGame(p)) {
					p.sendMessage(FileManager.getPrefix() + MessagesManager.alreadyInAQueue());
					return true;
				}

				//Check if the arena is in game
				if(GameManager.isInGame(id)) {
					p.sendMessage(FileManager.getPrefix() + MessagesManager.arenaIsInGame());
					return true;
				}

				//join the game
				GameManager.setQueue(id, p);
			} else if (args[0].equalsIgnoreCase("stats")) {
				String target = args[1];
				UUID uuid = null;

				try {
					// An exception here leaves uuid null, which is reported as uuidNotFound below.
					uuid = Bukkit.getOfflinePlayer(target).getUniqueId();
				} catch (Exception e) {

				}

				if(uuid == null) {
					p.sendMessage(FileManager.getPrefix() + MessagesManager.uuidNotFound());
					return true;
				}

				// Stats are shown only for UUIDs that StatsManager has recorded, and the typed
				// name is used in the messages.
				if(!StatsManager.hasPlayedBefore(uuid)) {
					p.sendMessage(FileManager.getPrefix() + MessagesManager.playerHasntPlayed().replace("%player%", target));
					return true;
				}

				p.sendMessage("");
				p.sendMessage(FileManager.getPrefix() + MessagesManager.playersKills().replace("%player%", target) + StatsManager.getKills(uuid));
				p.sendMessage(FileManager.getPrefix() + MessagesManager.playersDeaths().replace("%player%", target) + StatsManager.getDeaths(uuid));
				p.sendMessage("");
			} else if (args[0].equalsIgnoreCase("addmap")) {

				//Check if he can
				if(!Permission.isAdmin(p)) {
					return true;
				}

				String name = args[1];

				if(FileManager.isMapExisting(name)) {
					p.sendMessage(FileManager.getPrefix() + MessagesManager.mapAlreadyExist());
					return true;
				}

				// A new map takes the next id after the current count, so with 2 maps it becomes
				// id 3 and the count becomes 3. This keeps ids in the 1 to count range that rjoin
				// draws from.
				int mapcount = FileManager.getMapCount();
				mapcount++;

				FileManager.setMapCount(mapcount);

				FileManager.setMap(name, mapcount);

				//Confirm map
				p.sendMessage(FileManager.getPrefix() + MessagesManager.addedMap().replace("%mapname%", name).replace("%mapid%", mapcount + ""));
			} else if (args[0].equalsIgnoreCase("setfirstspawn")) {

				//Check if he can
				if(!Permission.isAdmin(p)) {
					return true;
				}

				String name = args[1];

				if(!FileManager.isMapExisting(name)) {
					p.sendMessage(FileManager.getPrefix() + MessagesManager.mapDoesntExist());
					return true;
				}

				// The spawn is taken from the sending player and stored under this map name.
				FileManager.setFirstLocation(p, name);

				p.sendMessage(FileManager.getPrefix() + MessagesManager.firstSpawnSet().replace("%mapname%", name));
			} else if (args[0].equalsIgnoreCase("setsecondspawn")) {

				//Check if he can
				if(!Permission.isAdmin(p)) {
					return true;
				}

				String name = args[1];

				if(!FileManager.isMapExisting(name)) {
					p.sendMessage(FileManager.getPrefix() + MessagesManager.mapDoesntExist());
					return true;
				}

				// This matches setfirstspawn but stores the second spawn.
				FileManager.setSecondLocation(p, name);

				p.sendMessage(FileManager.getPrefix() + MessagesManager.secondSpawnSet().replace("%mapname%", name));
			}
		}
		// Unknown subcommands and argument counts above 2 also end here with no reply.
		return true;
	}

}

/*
 * Drives the plugin end to end through PluginTest's console lines, one test per job. Each test
 * builds its scene with arena() or fight(), then acts by chat commands, clicks, damage and ticks.
 * It then checks what players were told, the server log, locations, inventory slots and the YAML
 * files under plugins/1vs1. Several tests stop the server and load it again on the same folder, to
 * show that edits to config, kit and messages, and recorded stats, carry over.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** One test for each job of the plugin, as a server owner and players run it. */
public class JobsTest extends PluginTest {

	@Test
	public void enableWritesTheFilesAndAddsOnlinePlayersAfter40Ticks() throws Exception {
		assertTrue(text("config.yml").startsWith("# 1vs1 Configuration File : Plugin by ExampleDev\n"));
		// The default rules are block breaking and placing off and fall damage on;
		// fightRulesFollowTheConfig later flips all three.
		assertTrue(text("config.yml").contains("mapcount: 0\nprefix: '&c[&71vs1&c] &e'\nbreak: false\nplace: false\nfalldmg: true\n"));
		assertTrue(text("messages.yml").startsWith("# || MESSAGES CONFIGURATION OF 1VS1 BY EXAMPLEDEV ||\n"));
		assertTrue(text("messages.yml").contains("putInQueue: You have been put in the queue of the arena %mapname%!\n"));
		assertEquals("# || KIT CONFIGURATION OF 1VS1 BY EXAMPLEDEV ||\nkit: false\n", text("kit.yml"));
		assertEquals("# || STATS CONFIGURATION OF 1VS1 BY EXAMPLEDEV ||\n", text("stats.yml"));
		// The log holds the line with § codes, so the & codes of the prefix are translated before
		// the line goes to the console sender.
		assertTrue(server.log.contains("§c[§71vs1§c] §e1vs1 Plugin by [ExampleDev] Version 1.0 activated!"));

		// A new Server on the same folder, with a player who joins before the plugin loads, shows
		// how players already online at enable time are recorded.
		server.stop();
		server = new Server(folder.getRoot());
		run("join early");
		server.load(new File("target/classes"));
		// With no tick run yet, the player online at enable has no stats entry.
		assertFalse(text("stats.yml").contains("early"));
		// Only after 40 ticks does a scheduled task write the early player's record.
		server.tick(40);
		assertEquals("early", yaml("stats.yml").getString("stats." + player("early").getUniqueId() + ".name"));

		// Deleting one key and editing another shows that a missing message falls back to its
		// default text, while a key that is present is used as edited.
		edit("messages.yml", "notInAQueue: You arent in a queue!\n", "");
		edit("messages.yml", "Nobody here", "Nobody yet");
		restart();
		run("join bob", "bob /1vs1 leave", "bob /1vs1 top");
		assertSaid("bob", "You arent in a queue!");
		assertSaid("bob", "5. Nobody yet");
		// A quote that is opened and never closed leaves messages.yml unparseable; the plugin then
		// uses the default for nobodyHere, and the last assertion checks that the broken file is
		// not rewritten.
		edit("messages.yml", "nobodyHere:", "nobodyHere: 'x");
		String malformed = text("messages.yml");
		restart();
		run("join bob", "bob /1vs1 top");
		assertSaid("bob", "5. Nobody here");
		assertEquals(malformed, text("messages.yml"));
	}

	@Test
	public void helpShowsTheAdminPartsToAdminsOnly() {
		// The op line comes before admin joins, so admin is an operator when the help command
		// runs; bob is not an operator.
		run("op admin", "join admin", "join bob", "admin /1vs1", "bob /1vs1");
		assertSaid("admin", "1vs1 ADMIN HELP");
		assertSaid("admin", "1vs1 SIGN HELP");
		assertSaid("admin", "1vs1 PLAYER HELP");
		assertSaid("bob", "1vs1 Plugin coded by ExampleDev version: 1.0");
		assertSaid("bob", "1vs1 PLAYER HELP");
		// said gives whole messages with the [1vs1] prefix and no colours, so contains must match
		// the full line, unlike assertSaid, which matches endings.
		assertFalse(said("bob").contains("[1vs1] 1vs1 ADMIN HELP"));
	}

	@Test
	public void adminAddsMapsAndSetsTheirSpawns() {
		arena();
		run("admin /1vs1 addmap arena", "admin /1vs1 addmap desert", "admin /1vs1 setsecondspawn nowhere");
		assertSaid("admin", "Successfully added the map arena with the ID 1!");
		// These two spawn messages come from arena(), which set both spawns before this test's own
		// commands.
		assertSaid("admin", "Sucessfully the first spawn for the map arena");
		assertSaid("admin", "Sucessfully the second spawn for the map arena");
		assertSaid("admin", "This map is already existing!");
		assertSaid("admin", "Successfully added the map desert with the ID 2!");
		assertSaid("admin", "This map doesnt exist!");
		FileConfiguration config = yaml("config.yml");
		// Spawns are stored under the map name and then the spawn number: arena.1 is the first
		// spawn at x 10, arena.2 the second at z 20.
		assertEquals(10, config.getDouble("arena.1.x"), 0);
		assertEquals(20, config.getDouble("arena.2.z"), 0);
	}

	@Test
	public void lobbyTeleportsToWhereItWasSet() {
		arena();
		// bob moves away first, so reaching 0 70 0 can only come from the lobby teleport.
		run("join bob", "bob tp 50 64 50", "bob /1vs1 lobby");
		assertSaid("admin", "Lobby successfully set!");
		assertSaid("bob", "Welcome in the 1vs1 lobby!");
		// The expected lobby has yaw and pitch 0, as the tp line gave none, and Location equality
		// compares all five values and the world.
		assertEquals(at(0, 70, 0), player("bob").getLocation());
	}

	@Test
	public void savedKitIsHandedOutWhenKitIsTrueAfterARestart() throws Exception {
		arena();
		// Pickup puts one stone in admin's first empty slot, so the saved kit is that single
		// stone.
		run("admin pickup", "admin /1vs1 savekit");
		assertSaid("admin", "Kit successfully saved. Make sure that kit is set to true in kit.yml");
		// kit.yml is read when the plugin is enabled, so the edit takes effect only after the
		// restart.
		edit("kit.yml", "kit: false", "kit: true");
		restart();
		fight();
		// bob gets exactly the saved stone, with nothing in slot 1 and no armour, instead of the
		// default fight kit.
		assertEquals("STONE x1", slot("bob", 0));
		assertEquals("null", slot("bob", 1));
		assertArrayEquals(new ItemStack[4], player("bob").getInventory().getArmorContents());
	}

	@Test
	public void secondPlayerStartsTheCountdownAndTheFight() {
		arena();
		// alice carries a stone and has lost 5 health to the fall before she queues, so later
		// checks can see her inventory and health reset when the fight starts.
		run("join alice", "join bob", "alice pickup", "alice fall 5", "alice /1vs1 join arena");
		assertSaid("alice", "You have been put in the queue of the arena arena!");
		Player alice = player("alice");
		// Hunger and game mode are changed while she waits in the queue; the start of the fight
		// must put both back.
		alice.setFoodLevel(5);
		alice.setGameMode(GameMode.CREATIVE);
		run("bob /1vs1 join arena");
		// Two ticks let the countdown task send its first message.
		server.tick(2);
		assertSaid("alice", "The fight against bob is starting in 5 second(s)");
		// The countdown drops one second per 20 ticks, so from 5 near tick 2 it reaches 1 by tick
		// 82.
		server.tick(80);
		assertSaid("bob", "The fight against alice is starting in 1 second(s)");
		// During the countdown alice still holds her own stone; the fight kit is given only when
		// the fight starts.
		assertEquals("STONE x1", slot("alice", 0));
		// After 102 ticks in all the fight starts, which is why fight() ticks 102 times.
		server.tick(20);
		assertSaid("alice", "The fight against bob is starting NOW!");
		// The first player to queue goes to the first spawn, the second to the second.
		assertEquals(at(10, 64, 10), alice.getLocation());
		assertEquals(at(20, 64, 20), player("bob").getLocation());
		assertEquals(20, alice.getHealth(), 0);
		assertEquals(20, alice.getFoodLevel());
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		// With kit false the default kit is given: an enchanted sword in slot 0, a potion in slot
		// 7, and a diamond helmet in armour index 3.
		assertEquals("DIAMOND_SWORD x1 {DAMAGE_ALL=2, KNOCKBACK=1} §b§oMastersword", slot("alice", 0));
		assertEquals("POTION x1 damage 37", slot("alice", 7));
		assertEquals("DIAMOND_HELMET x1", String.valueOf(alice.getInventory().getArmorContents()[3]));
	}

	@Test
	public void randomJoinPicksAnExistingMap() {
		arena();
		// With arena as the only map, the random pick can only be arena.
		run("join alice", "alice /1vs1 rjoin");
		assertSaid("alice", "Joining a random map...");
		assertSaid("alice", "You have been put in the queue of the arena arena!");
	}

	@Test
	public void leaveEndsTheFightOrLeavesTheQueue() {
		fight();
		run("alice /1vs1 leave");
		assertSaid("alice", "You have left the fight!");
		assertSaid("bob", "alice left the fight!");
		// Leaving mid-fight sends the other player to the lobby and takes away his kit, while
		// alice gets back the stone and level 3 she had before the fight.
		assertEquals(at(0, 70, 0), player("bob").getLocation());
		assertEquals("STONE x1", slot("alice", 0));
		assertEquals("null", slot("bob", 0));
		assertEquals(3, player("alice").getLevel());
		assertArrayEquals(new ItemStack[4], player("alice").getInventory().getArmorContents());
		// The second leave finds alice no longer queued, so she is told she isn't in a queue.
		run("alice /1vs1 join arena", "alice /1vs1 leave", "alice /1vs1 leave");
		assertSaid("alice", "You have left the queue!");
		assertSaid("alice", "You arent in a queue!");
	}

	@Test
	public void deathCountsStatsBroadcastsTheWinAndReturnsBothToTheLobby() {
		fight();
		// bob steps off his spawn to 30 64 30 and then deals alice a full 20 damage.
		run("bob tp 30 64 30", "bob hit alice 20");
		// Ten red hearts in the broadcast stand for bob's untouched 20 health.
		assertTrue(server.log.contains("§c[§71vs1§c] §ebob won in the arena arena against alice! §c❤❤❤❤❤❤❤❤❤❤"));
		// The stub logs a death message only when it is not null and drops only when the list is
		// not empty, so the plugin clears both.
		assertFalse(server.log.contains("alice died"));
		assertFalse(server.log.stream().anyMatch(line -> line.startsWith("alice dropped")));
		// alice ends up one block above the spot where bob stands.
		assertEquals(at(30, 65, 30), player("alice").getLocation());
		FileConfiguration stats = yaml("stats.yml");
		assertEquals(1, stats.getInt("stats." + player("alice").getUniqueId() + ".deaths"));
		assertEquals(1, stats.getInt("stats." + player("bob").getUniqueId() + ".kills"));
		// After 100 more ticks both are back in the lobby; alice has her stone again and bob's kit
		// is gone.
		server.tick(100);
		assertEquals(at(0, 70, 0), player("alice").getLocation());
		assertEquals(at(0, 70, 0), player("bob").getLocation());
		assertEquals("STONE x1", slot("alice", 0));
		assertEquals("null", slot("bob", 0));
	}

	@Test
	public void quittingEndsTheFightOrLeavesTheQueue() {
		fight();
		run("quit alice");
		assertSaid("bob", "alice left the fight!");
		assertEquals(at(0, 70, 0), player("bob").getLocation());
		assertEquals("null", slot("bob", 0));
		assertEquals("STONE x1", slot("alice", 0));
		// Clearing bob's messages keeps the next checks to the second round only.
		player("bob").messages.clear();
		// alice queues and then quits, so bob must be queued alone rather than start a fight
		// against a player who has left.
		run("join alice", "alice /1vs1 join arena", "quit alice", "bob /1vs1 join arena");
		server.tick(2);
		assertSaid("bob", "You have been put in the queue of the arena arena!");
		assertFalse(said("bob").contains("[1vs1] The fight against alice is starting in 5 second(s)"));
	}

	@Test
	public void statsShowKillsAndDeathsAndOutlastARestart() throws Exception {
		fight();
		run("bob hit alice 20");
		// The restart shows that kills and deaths are read back from stats.yml.
		restart();
		// nobody was never seen; getOfflinePlayer gives a new player whose UUID has no record.
		run("join alice", "join bob", "alice /1vs1 stats", "alice /1vs1 stats bob", "alice /1vs1 stats nobody");
		assertSaid("alice", "Your kills: 0");
		assertSaid("alice", "Your deaths: 1");
		assertSaid("alice", "bob's Kills: 1");
		assertSaid("alice", "bob's Deaths: 0");
		assertSaid("alice", "This player hasnt played 1vs1!");
	}

	@Test
	public void topListsFiveRanks() {
		fight();
		run("bob hit alice 20", "alice /1vs1 top");
		List<String> said = said("alice");
		// Only bob has a kill, so ranks 2 to 5 use the empty text; the last five lines alice was
		// sent are compared.
		assertEquals(List.of("[1vs1] 1. bob | Kills: 1", "[1vs1] 2. Nobody here", "[1vs1] 3. Nobody here", "[1vs1] 4. Nobody here",
				"[1vs1] 5. Nobody here"), said.subList(said.size() - 5, said.size()));
	}

	@Test
	public void joinSignShowsTheArenaStateAndJoins() throws Exception {
		arena();
		// alice is not an operator, so her click neither converts the sign nor sends her a
		// message.
		run("join alice", "join bob", "alice sign 5 64 5 1vs1j|arena", "alice click 5 64 5");
		assertEquals(List.of(), said("alice"));
		// The admin writes the same text over the same block; the admin's click turns it into a
		// join sign.
		run("admin sign 5 64 5 1vs1j|arena", "admin click 5 64 5");
		assertSaid("admin", "Sign sucessfully created!");
		// The state line is filled in by the ticks, so 20 ticks pass before the sign is read.
		server.tick(20);
		assertEquals("SIGN: [1vs1] | arena | At-rest | ", show(5, 64, 5));
		run("alice click 5 64 5");
		// Seven ticks are enough for the sign to show that alice is queued.
		server.tick(7);
		assertSaid("alice", "You have been put in the queue of the arena arena!");
		assertEquals("SIGN: [1vs1] | arena | Queue | ", show(5, 64, 5));
		// bob is the second to queue, which starts the arena and turns the sign to InGame.
		run("bob click 5 64 5");
		server.tick(7);
		assertEquals("SIGN: [1vs1] | arena | InGame | ", show(5, 64, 5));
		// When admin breaks the sign, the block and the stored entry for sign 1 are both removed.
		run("admin break 5 64 5");
		assertSaid("admin", "Sign removed!");
		assertEquals("AIR", show(5, 64, 5));
		assertFalse(yaml("signs.yml").isString("1.w"));
	}

	@Test
	public void fightRulesFollowTheConfig() throws Exception {
		fight();
		// Each action is tried during a fight with breaking and placing off and fall damage on.
		run("alice /spawn", "alice /1vs1 lobby", "alice drop", "alice pickup", "alice place 1 64 1", "admin place 2 64 2",
				"alice break 2 64 2", "alice fall 3");
		// Two refusals in all, and alice stays on her first spawn, so neither /spawn nor /1vs1
		// lobby moved her.
		assertEquals(2, said("alice").stream().filter(m -> m.equals("[1vs1] You cant do this inGame")).count());
		assertEquals(at(10, 64, 10), player("alice").getLocation());
		// The kit sword stays in slot 0 and slot 3 stays empty, so the drop and the pickup changed
		// nothing.
		assertTrue(slot("alice", 0).startsWith("DIAMOND_SWORD"));
		assertEquals("null", slot("alice", 3));
		// alice's place is undone, admin's place outside the fight is kept, and alice cannot break
		// admin's stone.
		assertEquals("AIR", show(1, 64, 1));
		assertEquals("STONE", show(2, 64, 2));
		// With fall damage on, the fall of 3 takes alice from 20 to 17.
		assertEquals(17, player("alice").getHealth(), 0);

		edit("config.yml", "break: false\nplace: false\nfalldmg: true", "break: true\nplace: true\nfalldmg: false");
		restart();
		fight();
		// admin is not in the fight yet takes no fall damage, so falldmg false holds outside
		// fights too.
		run("alice place 1 64 1", "admin place 2 64 2", "alice break 2 64 2", "admin fall 3");
		assertEquals("STONE", show(1, 64, 1));
		assertEquals("AIR", show(2, 64, 2));
		assertEquals(20, player("admin").getHealth(), 0);
	}

	@Test
	public void firstJoinMakesAStatsRecord() {
		run("join newbie");
		UUID uuid = player("newbie").getUniqueId();
		FileConfiguration stats = yaml("stats.yml");
		assertEquals("newbie", stats.getString("stats." + uuid + ".name"));
		// A first join writes the name, zero-ready kill and death counts, and adds the UUID to the
		// players list once.
		assertTrue(stats.isInt("stats." + uuid + ".kills"));
		assertTrue(stats.isInt("stats." + uuid + ".deaths"));
		assertEquals(List.of(uuid.toString()), stats.getStringList("players"));
	}
}

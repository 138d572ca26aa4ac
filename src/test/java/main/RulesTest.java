/*
 * Checks the rules the jobs rest on: the order of the top list, the heart string HealthGetter
 * builds, the refusals of /1vs1 join, the four kinds of sign an admin can create, and that admin
 * commands do nothing for players who are not operators. Like JobsTest, it acts through
 * PluginTest's console lines and reads the plugin's YAML files.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Test;

import util.HealthGetter;

/** The rules and refusals the jobs rest on. */
public class RulesTest extends PluginTest {

	@Test
	public void topRanksOnlyKillsAboveZeroWithTiesInListOrder() throws Exception {
		FileConfiguration stats = yaml("stats.yml");
		List<String> players = new ArrayList<>();
		String[] names = {"a", "b", "c", "d", "e", "f", "g"};
		// Worked: kills of 7, 5, 3, 3 and 2 fill the five ranks; a and c tie at 3 and keep list
		// order, and e with 1 and d with 0 fall past rank five.
		int[] kills = {3, 7, 3, 0, 1, 2, 5};
		for (int i = 0; i < names.length; i++) {
			// UUIDs derived from the names give each made-up player a fixed, distinct id.
			String uuid = UUID.nameUUIDFromBytes(names[i].getBytes(StandardCharsets.UTF_8)).toString();
			players.add(uuid);
			stats.set("stats." + uuid + ".name", names[i]);
			stats.set("stats." + uuid + ".kills", kills[i]);
		}
		stats.set("players", players);
		stats.save(file("stats.yml"));
		// Records are written before the restart, so the plugin reads them when it is enabled.
		restart();
		run("join x", "x /1vs1 top");
		// said holds exactly these five lines, so joining sends x no message.
		assertEquals(List.of("[1vs1] 1. b | Kills: 7", "[1vs1] 2. g | Kills: 5", "[1vs1] 3. a | Kills: 3", "[1vs1] 4. c | Kills: 3",
				"[1vs1] 5. f | Kills: 2"), said("x"));
	}

	@Test
	public void heartsShowWholeHalfAndRoundedHealth() {
		assertEquals("§c❤❤❤❤❤❤❤❤❤❤", HealthGetter.getHealthCount(20));
		// The strings fit health rounded to a whole number, two per red heart and one for the half
		// heart: 7 gives three full hearts, a half and six grey.
		assertEquals("§c❤❤❤❥§7❤❤❤❤❤❤", HealthGetter.getHealthCount(7));
		// 18.5 rounds to 19, nine full hearts and a half; 0.4 rounds to 0, all ten grey.
		assertEquals("§c❤❤❤❤❤❤❤❤❤❥", HealthGetter.getHealthCount(18.5));
		assertEquals("§7❤❤❤❤❤❤❤❤❤❤", HealthGetter.getHealthCount(0.4));
		Locale locale = Locale.getDefault();
		// Under the German locale, with its decimal comma, the result must not change; the finally
		// restores the locale for other tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("§c❤❤❤❤❤❤❤❤❤❥", HealthGetter.getHealthCount(18.5));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void joinRefusesUnknownMapsQueuedOrFightingPlayersAndArenasInGame() {
		arena();
		run("join alice", "join bob", "join carol", "alice /1vs1 join nowhere", "alice /1vs1 join arena", "alice /1vs1 join arena",
				"bob /1vs1 join arena", "bob /1vs1 join arena", "carol /1vs1 join arena");
		assertSaid("alice", "This map doesnt exist!");
		assertSaid("alice", "You are already in a queue!");
		assertSaid("bob", "You are already in a queue!");
		// After alice and bob start the arena, carol is refused because the arena is already in a
		// fight.
		assertSaid("carol", "This arena is inGame!");
	}

	@Test
	public void signKindsBecomeLeaveTopAndStatsSignsAndRunTheirCommand() {
		arena();
		run("admin sign 1 64 1 1vs1l", "admin sign 2 64 2 1vs1t", "admin sign 3 64 3 1vs1s", "admin sign 4 64 4 1vs1j|nowhere",
				"admin sign 5 64 5 1vs1j|arena", "admin sign 6 64 6 1vs1j|arena");
		// Clicks go in order, so the sign at 5 becomes the arena's sign before the one at 6 is
		// refused.
		for (int i = 1; i <= 6; i++) {
			run("admin click " + i + " 64 " + i);
		}
		assertEquals("SIGN: [1vs1] | Leave |  | ", show(1, 64, 1));
		assertEquals("SIGN: [1vs1] | Top players |  | ", show(2, 64, 2));
		assertEquals("SIGN: [1vs1] | Stats |  | ", show(3, 64, 3));
		// A join sign for an unknown map is removed.
		assertEquals("AIR", show(4, 64, 4));
		assertSaid("admin", "This map doesnt exist!");
		assertSaid("admin", "There is a sign for this map already!");
		// The refused duplicate keeps the text it was written with.
		assertEquals("SIGN: 1vs1j | arena |  | ", show(6, 64, 6));
		run("join bob", "bob click 1 64 1", "bob click 2 64 2", "bob click 3 64 3");
		// bob's messages follow the click order: leave, top's five lines and a blank, then stats
		// and a blank.
		assertEquals(List.of("[1vs1] You arent in a queue!", "[1vs1] 1. Nobody here", "[1vs1] 2. Nobody here", "[1vs1] 3. Nobody here",
				"[1vs1] 4. Nobody here", "[1vs1] 5. Nobody here", "", "[1vs1] Your kills: 0", "[1vs1] Your deaths: 0", ""), said("bob"));
	}

	@Test
	public void adminCommandsDoNothingForOthers() throws Exception {
		arena();
		String config = text("config.yml");
		run("join bob", "bob pickup", "bob tp 5 64 5", "bob /1vs1 addmap desert", "bob /1vs1 setfirstspawn arena",
				"bob /1vs1 setsecondspawn arena", "bob /1vs1 setlobby", "bob /1vs1 savekit");
		// bob is told nothing, and config.yml and kit.yml are left unchanged.
		assertEquals(List.of(), said("bob"));
		assertEquals(config, text("config.yml"));
		assertEquals("# || KIT CONFIGURATION OF 1VS1 BY EXAMPLEDEV ||\nkit: false\n", text("kit.yml"));
	}
}

/*
 * Runs each chat command of the loaded plug-in through the server's chat and console entry points
 * and checks the replies, player state, saved config and scheduled effects. Before every test a
 * fresh server starts with an op, Alice, and a player without op, Bob. Expected replies are read
 * from the loaded config through configured(), so edited message texts do not break the tests. For
 * delayed effects the scheduler is advanced to one tick short of the delay, checked, and then
 * advanced by the last tick.
 */
package sysavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {
	private Player alice;
	private Player bob;

	@BeforeEach
	void joinAnOpAndAPlayer() throws Exception {
		start();
		// Alice joins as op and Bob without, and many checks rely on Bob being refused where Alice
		// is not.
		alice = join("Alice", true);
		bob = join("Bob", false);
	}

	/**
	 * Reads the file again from disk, so the checks see what the plug-in wrote rather than its
	 * in-memory config.
	 */
	private YamlConfiguration saved() {
		return YamlConfiguration.loadConfiguration(configFile().toFile());
	}

	/**
	 * Counts lines that are exactly one space, the filler that a chat clear sends.
	 */
	private long blankLines(final Player player) {
		return player.messages.stream().filter(" "::equals).count();
	}

	@Test
	void fsSetsTheFlySpeed() {
		type(alice, "/fs 3");
		// The argument is scaled by a tenth, so 3 gives 0.3F.
		assertEquals(0.3F, alice.getFlySpeed());
	}

	@Test
	void fsShowsUsageIgnoresOtherArgumentsAndRefusesTheConsole() {
		type(alice, "/fs");
		assertEquals(configured("Messages.flyspeed.noargs"), last(alice));
		// An argument the command does not accept leaves the default 0.1 and sends no reply, so
		// the bare /fs usage line stays the only message.
		type(alice, "/fs 9");
		assertEquals(0.1F, alice.getFlySpeed());
		assertEquals(1, alice.messages.size());
		console("fs 1");
		// The console refusal text is fixed in the plug-in and is not read from the config.
		assertEquals("Dieser Command ist nur fuer Spieler!", last(server.getConsoleSender()));
	}

	@Test
	void cmdspyCopiesEveryTypedCommandToASpyingOp() {
		type(alice, "/cmdspy");
		assertEquals(configured("Messages.cmdspy.enable"), last(alice));
		type(bob, "/cmdspy");
		type(alice, "/tnt");
		// Bob's /cmdspy has no effect because he is not op, so Alice's command never reaches him.
		assertFalse(bob.messages.contains("\u00A77Alice\u00A78: \u00A76/tnt"));
		type(bob, "/rt now");
		assertTrue(alice.messages.contains("\u00A77Bob\u00A78: \u00A76/rt now"));
		type(alice, "/cmdspy");
		assertEquals(configured("Messages.cmdspy.disable"), last(alice));
		// After spying is turned off, Alice's message count must not grow when Bob types.
		final int seen = alice.messages.size();
		type(bob, "/rt");
		assertEquals(seen, alice.messages.size());
	}

	@Test
	void btpTakesTheSenderWhereTheTargetStoodOneLevelLess() {
		// Level 2 is enough for the teleport, and it drops to 1 afterwards.
		alice.setLevel(2);
		bob.teleport(at(100, 70, -20));
		type(alice, "/btp Bob");
		// "<d>" is the delay in seconds: 3 seconds, matching the 60 ticks checked below.
		assertEquals(configured("Messages.btp.tpmsg.sender").replace("<d>", "3"), last(alice));
		assertTrue(server.console.containsAll(List.of("Alice got BLINDNESS for 60 ticks at amplifier 0", "Alice got SLOW for 60 ticks at amplifier 0")));
		assertEquals(configured("Messages.btp.tpmsg.target").replace("<pp>", "Alice"), last(bob));
		// Bob moves away after the command, yet Alice still lands where he stood when she typed
		// it.
		bob.teleport(at(0, 64, 0));
		tick(59);
		// At tick 59 Alice is still at her joining x of 0.5.
		assertEquals(0.5, alice.getLocation().getX());
		tick(1);
		assertEquals("world 100.0 70.0 -20.0", alice.getLocation().toString());
		assertEquals(1, alice.getLevel());
	}

	@Test
	void invseeOpensTheTargetsInventory() {
		type(alice, "/invsee Bob");
		assertTrue(server.console.contains("Alice opened the inventory of Bob"));
	}

	@Test
	void rtFillsInTheClockForPlayersAndTheConsole() {
		// The date is formatted when the test runs, so the expected prefix matches the plug-in's
		// clock.
		final String prefix = "\u00A76[\u00A7c\u00A7lbennsur\u00A76] \u00A72" + new SimpleDateFormat("dd.MM.yyyy").format(new Date()) + " ";
		type(alice, "/rt");
		console("rt");
		assertTrue(last(alice).startsWith(prefix), last(alice));
		// The brackets are escaped for the regex, and the time must end as HH:mm:ss.
		assertTrue(last(server.getConsoleSender()).matches(prefix.replace("[", "\\[").replace("]", "\\]") + "\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	void sflyGivesTheNamedRodAndGivefuelGives64Fuel() {
		type(alice, "/sfly");
		// Slot 0 of an empty inventory holds the item that was just given.
		final ItemStack rod = alice.getInventory().getContents()[0];
		assertEquals(Material.BLAZE_ROD, rod.getType());
		assertEquals("\u00A76Flugstab", rod.getItemMeta().getDisplayName());
		type(alice, "/flyrod givefuel Bob");
		assertTrue(bob.getInventory().contains(Material.SULPHUR, 64));
		// Checking for 64 but not 65 proves that exactly one stack of 64 was given.
		assertFalse(bob.getInventory().contains(Material.SULPHUR, 65));
	}

	@Test
	void flyTakesTheItemsAndEndsFlightAfter600TicksWithTheFallFlag() {
		// Five feathers, one emerald and two diamonds; /fly takes four feathers, the emerald and
		// both diamonds, leaving one feather.
		alice.getInventory().addItem(new ItemStack(Material.FEATHER, 5), new ItemStack(Material.EMERALD), new ItemStack(Material.DIAMOND, 2));
		type(alice, "/fly");
		assertEquals(configured("Messages.fly.command.startflymode"), last(alice));
		assertTrue(alice.getInventory().contains(Material.FEATHER, 1));
		assertFalse(alice.getInventory().contains(Material.FEATHER, 2));
		assertFalse(alice.getInventory().contains(Material.EMERALD));
		assertFalse(alice.getInventory().contains(Material.DIAMOND));
		// The fly speed is lowered to 0.05 while flying and set back to the default 0.1 when
		// flight ends.
		assertEquals(0.05F, alice.getFlySpeed());
		assertTrue(alice.getAllowFlight());
		tick(599);
		assertTrue(alice.getAllowFlight());
		tick(1);
		assertFalse(alice.getAllowFlight());
		assertEquals(0.1F, alice.getFlySpeed());
		// When flight ends, the player is flagged so that the next fall damage is cancelled.
		assertTrue(fallIsCancelled(alice));
	}

	@Test
	void ramShowsTheShareOfTheMaximumHeapInUse() {
		console("ram");
		final List<String> lines = server.getConsoleSender().messages;
		// The percentage is the second-to-last line and has one to three digits.
		assertTrue(lines.get(lines.size() - 2).matches("\u00A76- \u00A7c\u00A7l\\d{1,3}\u00A7c%"));
	}

	@Test
	void setspawnStoresTheBlockPositionAndSpawnTakesThePlayerThereAfter60Ticks() {
		alice.teleport(new Location(world, 10.7, 65.2, -3.2, 90F, 10F));
		type(alice, "/setspawn");
		// The position is floored to its block, so z -3.2 is stored as -4; the line below shows x
		// 10.7 becoming 10 and y 65.2 becoming 65.
		assertEquals(-4, saved().getInt("<DATA>.spawn.z"));
		// The plug-in also sets the world spawn by running /setworldspawn as the player.
		assertTrue(server.console.contains("Alice ran /setworldspawn"));
		alice.teleport(at(0, 64, 0));
		type(alice, "/spawn");
		assertEquals(configured("Messages.spawn.tp"), last(alice));
		tick(59);
		assertEquals(0, alice.getLocation().getX());
		tick(1);
		final Location there = alice.getLocation();
		// Yaw 90 and pitch 10 are kept while the coordinates are whole blocks.
		assertEquals("world 10.0 65.0 -4.0 90.0 10.0", there + " " + there.getYaw() + " " + there.getPitch());
	}

	@Test
	void creepSpawnsAPoweredCreeperWithFiveTimesTheHealthAtTheTarget() {
		bob.teleport(at(7, 64, 7));
		type(alice, "/creep Bob");
		// The creeper is the only entity in the world.
		final Creeper creeper = (Creeper) world.getEntities().get(0);
		assertTrue(creeper.isPowered());
		assertEquals("?", creeper.getCustomName());
		// 100 is five times the default maximum health of 20.
		assertEquals(100, creeper.getMaxHealth());
		assertEquals(100, creeper.getHealth());
		assertEquals(bob, creeper.getTarget());
		assertEquals("world 7.0 64.0 7.0", creeper.getLocation().toString());
	}

	@Test
	void sysavoShowsHelpAndRlReloadsTheFileAsEditedByHand() throws Exception {
		type(alice, "/sysavo");
		// The help line is second to last, so another line follows it.
		assertEquals("\u00A7c /sysavo <rl>, <vs>", alice.messages.get(alice.messages.size() - 2));
		// The file is edited on disk behind the plug-in's back; only a reload should bring in the
		// new values.
		Files.writeString(configFile(), Files.readString(configFile()).replace("randomTickSpeed: '6'", "randomTickSpeed: '2'")
				.replaceAll("realtime: .*", "realtime: Zeit <HH>"));
		type(bob, "/sysavo rl");
		// Bob is not op, so his reload is ignored and the game rule stays at 6.
		assertEquals("6", world.getGameRuleValue("randomTickSpeed"));
		type(alice, "/sysavo rl");
		assertEquals("2", world.getGameRuleValue("randomTickSpeed"));
		type(alice, "/rt");
		// The edited template has "<HH>" filled with a two-digit hour.
		assertTrue(last(alice).matches("Zeit \\d\\d"));
	}

	@Test
	void ccClearsTheSendersChatOrWithPermissionEveryones() {
		type(bob, "/cc");
		// A plain /cc sends the sender 100 blank lines.
		assertEquals(100, blankLines(bob));
		type(bob, "/cc all");
		// Without permission, Bob's "/cc all" adds nothing and clears no one else.
		assertEquals(100, blankLines(bob));
		assertEquals(0, blankLines(alice));
		type(alice, "/cc all");
		assertEquals(101, blankLines(alice));
		// "/cc all" sends each player 101 blank lines, so Bob goes from 100 to 201.
		assertEquals(201, blankLines(bob));
		assertTrue(alice.messages.contains(configured("Messages.chatclear")));
		assertTrue(bob.messages.contains(configured("Messages.chatclear")));
	}

	@Test
	void homeTakesThePlayerBackToTheExactSavedPosition() {
		alice.teleport(new Location(world, 1.25, 70.5, -8.75, 45F, -30F));
		type(alice, "/sethome");
		assertEquals(configured("Messages.homes.sethome"), last(alice));
		assertEquals(-8.75, saved().getDouble("<DATA>.users." + alice.getUniqueId() + ".homes.z"));
		alice.teleport(at(0, 64, 0));
		type(alice, "/home");
		final Location there = alice.getLocation();
		// Unlike spawn, home keeps fractional coordinates, yaw and pitch exactly.
		assertEquals("world 1.25 70.5 -8.75 45.0 -30.0", there + " " + there.getYaw() + " " + there.getPitch());
	}

	@Test
	void waypointKeepsWholeCoordinatesCutTowardZero() {
		alice.teleport(at(-3.7, 64.9, 5.9));
		type(alice, "/setwp");
		assertEquals(configured("Messages.wp.setwp"), last(alice));
		type(alice, "/wp");
		// Each coordinate is cut toward zero: -3.7 gives -3, 64.9 gives 64 and 5.9 gives 5.
		assertEquals("-3 64 5", alice.messages.get(alice.messages.size() - 3));
	}

	@Test
	void olcShowsTheTargetsBlockAndTheWholeBlockDistance() {
		bob.teleport(at(3.5, 64, 4.9));
		type(alice, "/olc Bob");
		// Bob's 3.5 and 4.9 are cut to block coordinates 3 and 4.
		assertTrue(alice.messages.contains("3 64 4"));
		assertTrue(alice.messages.contains(configured("Messages.olc.distance") + " 5"));
		// The target is told who located them.
		assertEquals(configured("Messages.olc.target") + " Alice", last(bob));
	}

	@Test
	void tntTogglesWithItsMessages() {
		type(alice, "/tnt");
		assertEquals(configured("Messages.tnt20.enable"), last(alice));
		type(alice, "/tnt");
		assertEquals(configured("Messages.tnt20.disable"), last(alice));
	}

	@Test
	void usageAndOfflineReplies() {
		// Level 1 gets /btp past its level check, so "/btp Nobody" reaches the offline reply.
		alice.setLevel(1);
		final String[][] replies = { { "/btp", "Messages.btp.noargs" }, { "/invsee", "Messages.invsee.noargs" },
				{ "/creep", "Messages.creep.noargs" }, { "/olc", "Messages.olc.noargs" }, { "/btp Nobody", "Messages.offline" },
				{ "/invsee Nobody", "Messages.offline" }, { "/creep Nobody", "Messages.offline" }, { "/olc Nobody", "Messages.offline" },
				{ "/sfly givefuel Nobody", "Messages.offline" } };
		for (final String[] reply : replies) {
			type(alice, reply[0]);
			assertEquals(configured(reply[1]), last(alice), reply[0]);
		}
		type(alice, "/sfly x");
		// Any argument other than givefuel gets this fixed usage line instead of a configured
		// message.
		assertEquals("\u00A7c/flyrod givefuel <player>", last(alice));
		// None of the failed /creep calls spawned anything.
		assertTrue(world.getEntities().isEmpty());
	}

	@Test
	void refusalsWithoutPermissionOrWhatTheCommandNeeds() {
		// Bob lacks permission for each of these, and the permission check comes before any
		// argument check.
		for (final String command : List.of("/fly", "/setspawn", "/spawn", "/creep Alice", "/olc Alice", "/sfly x")) {
			type(bob, command);
			assertEquals(configured("Messages.noperm"), last(bob), command);
		}
		// At level 0 Alice is refused for lack of levels before any teleport.
		type(alice, "/btp Bob");
		assertEquals(configured("Messages.btp.nolevels"), last(alice));
		// Only one diamond where two are needed, so /fly must refuse and keep every item.
		alice.getInventory().addItem(new ItemStack(Material.FEATHER, 4), new ItemStack(Material.EMERALD), new ItemStack(Material.DIAMOND));
		type(alice, "/fly");
		assertEquals(configured("Messages.fly.command.needitem"), last(alice));
		assertTrue(alice.getInventory().contains(Material.FEATHER, 4) && alice.getInventory().contains(Material.EMERALD));
		assertFalse(alice.getAllowFlight());
		type(alice, "/spawn");
		// A fresh test has no spawn saved yet.
		assertEquals(configured("Messages.spawn.nospawnexist"), last(alice));
		type(alice, "/home");
		assertEquals(List.of(configured("Messages.homes.nohomeexist.line1"), configured("Messages.homes.nohomeexist.line2")),
				alice.messages.subList(alice.messages.size() - 2, alice.messages.size()));
	}
}

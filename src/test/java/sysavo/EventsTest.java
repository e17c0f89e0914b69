/*
 * Fires Bukkit events directly at the plug-in's listeners through the plugin manager and checks
 * the effects: blocks, entities, velocities, player state, and the lines the server logs to its
 * console. Each test calls start itself, so a test can first write a partial config with
 * writeConfig; the plug-in fills in defaults for every key that is not given. Effects that are
 * scheduled are reached by ticking the scheduler, and fallIsCancelled both queries and consumes a
 * player's fall protection.
 */
package sysavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class EventsTest extends HostTest {
	/**
	 * Compares each component with a tolerance of 1e-9, because velocities come from
	 * floating-point arithmetic.
	 */
	private static void assertVector(final double x, final double y, final double z, final Vector v) {
		assertEquals(x, v.getX(), 1e-9);
		assertEquals(y, v.getY(), 1e-9);
		assertEquals(z, v.getZ(), 1e-9);
	}

	/**
	 * Gives the rod through /sfly, puts it in hand, and faces yaw 90 with pitch 0, which looks
	 * along -x, so a launch of 3 along the view plus 1 upward gives (-3, 1, 0).
	 */
	private Player holdingTheRod() {
		final Player alice = join("Alice", true);
		type(alice, "/sfly");
		alice.setItemInHand(alice.getInventory().getContents()[0]);
		alice.teleport(new Location(world, 0.5, 64, 0.5, 90F, 0F));
		return alice;
	}

	/**
	 * A stone pressure plate with either a redstone block or, as the failing case, TNT below it.
	 */
	private void buildPad(final boolean redstoneBelow) {
		world.getBlockAt(0, 64, 0).setType(Material.STONE_PLATE);
		world.getBlockAt(0, 63, 0).setType(redstoneBelow ? Material.REDSTONE_BLOCK : Material.TNT);
	}

	private Arrow shoot(final Player shooter) {
		// The arrow is spawned at 4 64 4, and the shoot and hit events are fired in that order as
		// a real shot would produce them.
		final Arrow arrow = shooter.getWorld().spawn(new Location(shooter.getWorld(), 4, 64, 4), Arrow.class);
		arrow.setShooter(shooter);
		fire(new EntityShootBowEvent(shooter, arrow));
		fire(new ProjectileHitEvent(arrow));
		return arrow;
	}

	@Test
	void opsHashCmdRunsAsTheConsoleUnseenWhileOthersJustChat() throws Exception {
		start();
		final Player alice = join("Alice", true);
		final Player bob = join("Bob", false);
		type(alice, "#cmd say hi");
		// The console command runs one tick later, so the scheduler must advance before the check.
		tick(1);
		assertEquals(List.of("CONSOLE ran /say hi"), server.console.stream().filter(line -> line.contains("say hi")).toList());
		// The op's "#cmd" line is not broadcast, so Bob sees nothing.
		assertTrue(bob.messages.isEmpty());
		type(alice, "#cmd");
		assertEquals(configured("Messages.ccmd.noargs"), last(alice));
		type(bob, "#cmd say hi");
		// For a non-op, "#cmd" is ordinary chat and no command runs; the count of one comes from
		// Alice's earlier line.
		assertEquals("<Bob> #cmd say hi", last(alice));
		assertEquals(1, server.console.stream().filter("CONSOLE ran /say hi"::equals).count());
	}

	@Test
	void tnt20FillsTheSixNeighboursAndExplodesAfter60Ticks() throws Exception {
		start();
		final Player alice = join("Alice", true);
		final Player bob = join("Bob", false);
		type(alice, "/tnt");
		final Block placed = world.getBlockAt(5, 64, 5);
		placed.setType(Material.TNT);
		fire(new BlockPlaceEvent(placed, alice));
		world.getBlockAt(20, 64, 20).setType(Material.TNT);
		// Only Alice turned the mode on, so Bob's TNT at 20 64 20 must stay inert.
		fire(new BlockPlaceEvent(world.getBlockAt(20, 64, 20), bob));
		tick(59);
		// Nothing changes before tick 60.
		assertEquals(Material.AIR, world.getBlockAt(5, 65, 5).getType());
		tick(1);
		// The six face neighbours of the placed block.
		for (final int[] d : new int[][] { { 0, 1, 0 }, { 0, -1, 0 }, { 1, 0, 0 }, { -1, 0, 0 }, { 0, 0, 1 }, { 0, 0, -1 } }) {
			assertEquals(Material.TNT, world.getBlockAt(5 + d[0], 64 + d[1], 5 + d[2]).getType());
		}
		// There is exactly one explosion, at Alice's block, with power 2 and no fire.
		assertEquals(List.of("explosion at world 5.0 64.0 5.0 power 2.0 fire false breaks blocks true"),
				server.console.stream().filter(line -> line.startsWith("explosion")).toList());
	}

	@Test
	void fallProtectionCancelsOnlyTheNextFallOfEachFlaggedPlayer() throws Exception {
		start();
		final Player alice = join("Alice", true);
		final Player bob = join("Bob", true);
		// Without a prior launch there is no flag to cancel the fall.
		assertFalse(fallIsCancelled(alice));
		buildPad(true);
		for (final Player player : List.of(alice, bob)) {
			player.setSprinting(true);
			fire(new PlayerMoveEvent(player, at(0.5, 64, 0.5)));
		}
		assertTrue(fallIsCancelled(alice));
		// The first check used up Alice's flag, while Bob's own flag is still there.
		assertFalse(fallIsCancelled(alice));
		assertTrue(fallIsCancelled(bob));
	}

	@Test
	void realExplosionsThrowEveryBrokenBlockAsAFallingBlockThatDropsNothing() throws Exception {
		// Only this key is written; the rest of the config comes from defaults.
		writeConfig("realexplosion: true\n");
		start();
		final List<Block> blocks = List.of(world.getBlockAt(1, 64, 1), world.getBlockAt(2, 64, 1));
		blocks.forEach(block -> block.setType(Material.REDSTONE_BLOCK));
		fire(new EntityExplodeEvent(world.spawn(at(1, 64, 0), Creeper.class), new ArrayList<>(blocks)));
		blocks.forEach(block -> assertEquals(Material.AIR, block.getType()));
		final List<FallingBlock> thrown = world.getEntities().stream().filter(FallingBlock.class::isInstance).map(FallingBlock.class::cast).toList();
		assertEquals(2, thrown.size());
		for (final FallingBlock block : thrown) {
			assertEquals(Material.REDSTONE_BLOCK, block.getMaterial());
			assertFalse(block.getDropItem());
			final Vector v = block.getVelocity();
			// Each thrown block gets a random velocity within these half-open ranges.
			assertTrue(v.getX() >= -2 && v.getX() < 2 && v.getY() >= -3 && v.getY() < 3 && v.getZ() >= -2.5 && v.getZ() < 2.5);
		}
	}

	@Test
	void explosionsChangeNothingWhenRealExplosionsAreOff() throws Exception {
		start();
		final Block block = world.getBlockAt(1, 64, 1);
		block.setType(Material.REDSTONE_BLOCK);
		fire(new EntityExplodeEvent(world.spawn(at(1, 64, 0), Creeper.class), new ArrayList<>(List.of(block))));
		assertEquals(Material.REDSTONE_BLOCK, block.getType());
		// Only the exploding creeper exists, so no falling blocks were made.
		assertEquals(1, world.getEntities().size());
	}

	@Test
	void creepersDropGunpowderAndPrimeWithTheMultipliedRadiusWithoutFire() throws Exception {
		start();
		final Creeper creeper = world.spawn(at(3, 64, 3), Creeper.class);
		fire(new EntityDeathEvent(creeper));
		assertTrue(server.console.contains("dropped 1 SULPHUR at world 3.0 64.0 3.0"));
		final ExplosionPrimeEvent prime = fire(new ExplosionPrimeEvent(creeper, 3F, true));
		// 3 times the default multiplier of 1.5 gives 4.5, and fire is turned off even though the
		// event asked for it.
		assertEquals(4.5F, prime.getRadius());
		assertFalse(prime.getFire());
	}

	@Test
	void creeperSettingsTurnOffTheDropAndTurnOnFire() throws Exception {
		writeConfig("Mobs:\n  Creeper:\n    AtLeastOneGunpowder: false\n    Explosion:\n      Fire: true\n      Multiply: 2\n");
		start();
		final Creeper creeper = world.spawn(at(3, 64, 3), Creeper.class);
		fire(new EntityDeathEvent(creeper));
		assertTrue(server.console.stream().noneMatch(line -> line.startsWith("dropped")));
		final ExplosionPrimeEvent prime = fire(new ExplosionPrimeEvent(creeper, 3F, false));
		// With Multiply set to 2, 3 becomes 6, and Fire true turns fire on.
		assertEquals(6F, prime.getRadius());
		assertTrue(prime.getFire());
	}

	@Test
	void flyRodLaunchesAlongTheLookDirectionAndUsesOneFuel() throws Exception {
		start();
		final Player alice = holdingTheRod();
		alice.getInventory().addItem(new ItemStack(Material.SULPHUR, 2));
		fire(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR));
		assertVector(-3, 1, 0, alice.getVelocity());
		assertTrue(alice.getInventory().contains(Material.SULPHUR, 1));
		// One of the two fuel items was used.
		assertFalse(alice.getInventory().contains(Material.SULPHUR, 2));
		assertTrue(fallIsCancelled(alice));
	}

	@Test
	void flyRodNeedsFuelAndItsNameAndCostsNothingInCreative() throws Exception {
		start();
		final Player alice = holdingTheRod();
		fire(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR));
		assertEquals(configured("Messages.flyrod.nofuel"), last(alice));
		// Without fuel the player gets a message and no launch.
		assertVector(0, 0, 0, alice.getVelocity());
		alice.getInventory().addItem(new ItemStack(Material.SULPHUR));
		alice.setGameMode(GameMode.CREATIVE);
		fire(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR));
		assertVector(-3, 1, 0, alice.getVelocity());
		// In creative mode the launch happens but the fuel is kept.
		assertTrue(alice.getInventory().contains(Material.SULPHUR));
		alice.setVelocity(new Vector(0, 0, 0));
		// A blaze rod without the rod's name does nothing.
		alice.setItemInHand(new ItemStack(Material.BLAZE_ROD));
		fire(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR));
		assertVector(0, 0, 0, alice.getVelocity());
	}

	@Test
	void slimeBallHidesEveryoneThenShowsThemAgain() throws Exception {
		start();
		final Player alice = join("Alice", true);
		final Player bob = join("Bob", false);
		alice.setItemInHand(new ItemStack(Material.SLIME_BALL));
		// Both right-click on a block and right-click in the air toggle hiding.
		fire(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK));
		assertTrue(server.console.contains("Alice no longer sees Bob"));
		// The toggle message is second to last, followed by one more line.
		assertEquals(configured("Messages.playerhider.disable"), alice.messages.get(alice.messages.size() - 2));
		fire(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR));
		assertTrue(server.console.contains("Alice sees Bob"));
		assertEquals(configured("Messages.playerhider.enable"), alice.messages.get(alice.messages.size() - 2));
		bob.setItemInHand(new ItemStack(Material.SLIME_BALL));
		fire(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_AIR));
		// Bob is not op, so his slime ball hides no one.
		assertFalse(server.console.contains("Bob no longer sees Alice"));
	}

	@Test
	void explosiveArrowsExplodeWithoutBreakingBlocksAndVanish() throws Exception {
		// Turns lightning on in addition to the default explosion.
		writeConfig("arrows:\n  Lightning: true\n");
		start();
		final Player alice = join("Alice", true);
		final Arrow arrow = shoot(alice);
		// The sound plays where the shooter stands, and the explosion and lightning hit at the
		// arrow, with power 1 and no block damage.
		assertTrue(server.console.containsAll(List.of("sound ENDERMAN_TELEPORT at world 0.5 64.0 0.5",
				"explosion at world 4.0 64.0 4.0 power 1.0 fire false breaks blocks false", "lightning at world 4.0 64.0 4.0")));
		// The arrow is removed after exploding.
		assertFalse(world.getEntities().contains(arrow));
	}

	@Test
	void arrowsWithoutPermissionOrOutsideTheListedWorldsStayPlain() throws Exception {
		start();
		final Player bob = join("Bob", false);
		final Player alice = join("Alice", true);
		// Bob lacks permission, and Alice shoots from the nether, which is not in the default
		// arrows.EnabledWorlds list of "world".
		final World nether = server.getWorld("world_nether");
		alice.teleport(new Location(nether, 0, 64, 0));
		final Arrow plain = shoot(bob);
		shoot(alice);
		assertTrue(server.console.stream().noneMatch(line -> line.startsWith("explosion") || line.startsWith("sound")));
		// The plain arrow stays in the world.
		assertTrue(world.getEntities().contains(plain));
	}

	@Test
	void leavingABedBlindsStarvesAndRestoresFoodAndHealth() throws Exception {
		start();
		final Player alice = join("Alice", true);
		alice.setHealth(5);
		alice.setFoodLevel(3);
		alice.setSaturation(0F);
		alice.setExhaustion(2F);
		fire(new PlayerBedLeaveEvent(alice));
		assertTrue(server.console.containsAll(List.of("Alice got BLINDNESS for 100 ticks at amplifier 0", "Alice got HUNGER for 100 ticks at amplifier 0")));
		// Food and health go to 20, saturation to 5 and exhaustion to 0.
		assertEquals(List.of(20.0, 20.0, 5.0, 0.0), List.of((double) alice.getFoodLevel(), alice.getHealth(), (double) alice.getSaturation(), (double) alice.getExhaustion()));
	}

	@Test
	void deathShowsThePlayerTheBlockPosition() throws Exception {
		start();
		final Player alice = join("Alice", true);
		final Player bob = join("Bob", false);
		alice.teleport(at(-1.5, 70, 2.2));
		fire(new PlayerDeathEvent(alice));
		fire(new PlayerDeathEvent(bob));
		// x -1.5 floors to -2 and z 2.2 to 2; Bob, not op, gets no position.
		assertTrue(alice.messages.contains("-2 70 2"));
		assertTrue(bob.messages.isEmpty());
	}

	@Test
	void joinGreetsTheDeveloperHealsHoldsHealthAndColoursOps() throws Exception {
		start();
		// Joins with a fixed id instead of a random one.
		final Player developer = server.join(new Player("Dev", new UUID(0, 0), false, at(0, 64, 0)));
		// The greeting is sent only after 40 ticks.
		tick(40);
		assertTrue(developer.messages.containsAll(List.of("\u00A7c*SYSAVO*", "\u00A7b1.0")));
		assertTrue(server.console.contains("\u00A76[\u00A7c\u00A7lbennsur\u00A76] \u00A7eThe developer (\u00A7bDev\u00A7e) joined the game!"));
		final Player alice = new Player("Alice", UUID.randomUUID(), true, at(0, 64, 0));
		alice.setHealth(6);
		server.join(alice);
		assertEquals(20, alice.getHealth());
		// Op names are coloured, while Bob's below is left plain.
		assertEquals("\u00A74Alice\u00A7f", alice.getDisplayName());
		final Player bob = new Player("Bob", UUID.randomUUID(), false, at(0, 64, 0));
		bob.setHealth(8);
		server.join(bob);
		assertEquals("Bob", bob.getDisplayName());
		bob.setHealth(3);
		// Within the first ticks after joining, health is held at its value on joining, so 3 goes
		// back to 8.
		tick(2);
		assertEquals(8, bob.getHealth());
		tick(98);
		// After 100 ticks the hold ends with the attack-delay message, and health then stays as
		// set.
		assertEquals(configured("Messages.attack-delay"), last(bob));
		bob.setHealth(3);
		tick(2);
		assertEquals(3, bob.getHealth());
	}

	@Test
	void fullServerStillLetsOpsIn() throws Exception {
		start();
		server.maxPlayers = 1;
		assertNotNull(join("Alice", false));
		// join returns null when the full server turns a player away, while the op Carol still
		// gets in.
		assertNull(join("Bob", false));
		assertNotNull(join("Carol", true));
	}

	@Test
	void sprintingOntoAPadOverRedstoneLaunchesThePlayer() throws Exception {
		start();
		final Player alice = join("Alice", true);
		buildPad(true);
		alice.setSprinting(true);
		fire(new PlayerMoveEvent(alice, at(0.5, 64, 0.5)));
		// Alice's joining yaw looks along +z, so the launch is 3 forward and 1 up.
		assertVector(0, 1, 3, alice.getVelocity());
		assertTrue(server.console.contains("sound CHICKEN_EGG_POP at world 0.5 64.0 0.5"));
	}

	@Test
	void padsNeedSprintingAndRedstoneBelow() throws Exception {
		start();
		final Player alice = join("Alice", true);
		buildPad(true);
		// The first move is without sprinting, and the second is over TNT instead of redstone;
		// neither launches.
		fire(new PlayerMoveEvent(alice, at(0.5, 64, 0.5)));
		buildPad(false);
		alice.setSprinting(true);
		fire(new PlayerMoveEvent(alice, at(0.5, 64, 0.5)));
		assertVector(0, 0, 0, alice.getVelocity());
	}

	@Test
	void dayWorldsKeepDayAndClearStormsEvery20Ticks() throws Exception {
		// Only "world" is listed as a day world, so the nether must be left alone.
		writeConfig("day-worlds:\n- world\n");
		start();
		final World nether = server.getWorld("world_nether");
		for (final World each : List.of(world, nether)) {
			each.setTime(18000);
			each.setStorm(true);
			final Player player = join("In_" + each.getName(), false);
			player.teleport(new Location(each, 0, 64, 0));
			// A move in each world lets the plug-in notice the world.
			fire(new PlayerMoveEvent(player, new Location(each, 1, 64, 0)));
		}
		tick(1);
		// After one tick the listed world has time 1000 and no storm.
		assertEquals(1000, world.getTime());
		assertFalse(world.hasStorm());
		assertEquals(18000, nether.getTime());
		assertTrue(nether.hasStorm());
		world.setTime(5000);
		tick(20);
		// The reset repeats every 20 ticks, so 5000 goes back to 1000.
		assertEquals(1000, world.getTime());
	}
}

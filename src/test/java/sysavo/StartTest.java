/*
 * Covers the plug-in's enable, disable and update check, and a whole session run as a separate
 * process. Enable merges defaults into an existing config without overwriting edited values and
 * registers the rod recipe. The update notice depends on the version that the local server
 * answers: a newer one is shown on "/sysavo vs" and to ops who join, while an equal one or a reply
 * that is no version shows nothing and does not stop the enable.
 */
package sysavo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.VersionServer;

class StartTest extends HostTest {
	private static final String UPDATE = "\u00A7b==== \u00A73sysavo\u00A7b Update is available! =====";

	@Test
	void enableWritesEveryDefaultKeepsEditedValuesAndRegistersTheRecipe() throws Exception {
		// A pre-existing file with edited values that enable must keep.
		writeConfig("randomTickSpeed: '9'\nMessages:\n  realtime: edited\n");
		start();
		assertTrue(server.console.contains("metrics started for sysavo (stand-in: nothing is sent)"));
		// Recipe rows 123/456/789 with the ingredient for each slot number.
		assertTrue(server.console.contains("registered recipe: 1 BLAZE_ROD named \u00A76Flugstab {KNOCKBACK=2} from 123/456/789 "
				+ "{1=BLAZE_POWDER, 2=EMERALD, 3=BLAZE_POWDER, 4=FEATHER, 5=BLAZE_ROD, 6=FEATHER, 7=DIAMOND, 8=REDSTONE_TORCH_ON, 9=DIAMOND}"));
		assertEquals("\u00A76[\u00A7c\u00A7lbennsur\u00A76] \u00A74enabled", last(server.getConsoleSender()));
		assertEquals("9", world.getGameRuleValue("randomTickSpeed"));
		// Enable writes a version header at the top of the file.
		assertTrue(Files.readString(configFile()).startsWith("# sysavo v1.0\n"));
		final YamlConfiguration saved = YamlConfiguration.loadConfiguration(configFile().toFile());
		assertEquals("edited", saved.getString("Messages.realtime"));
		assertEquals("9", saved.getString("randomTickSpeed"));
		// Keys that were missing are filled with their defaults.
		assertEquals(List.of("tagwelt1", "beispielwelt2"), saved.getStringList("day-worlds"));
		assertEquals(List.of("world"), saved.getStringList("arrows.EnabledWorlds"));
		assertEquals(1.5, saved.getDouble("Mobs.Creeper.Explosion.Multiply"));
		assertEquals("&6[&c&lbennsur&6] &4Commandspy: &bdeaktiviert", saved.getString("Messages.cmdspy.disable"));
		final ItemStack fuel = saved.getItemStack("fly.rod.fuel");
		assertEquals(Material.SULPHUR, fuel.getType());
		assertEquals(1, fuel.getAmount());
	}

	@Test
	void disableSavesTheConfigOnlyWhenSetTo() throws Exception {
		start();
		plugin.cfg.set("marker", 1);
		server.stop();
		// By default the config is not saved on stop, so the in-memory marker is lost.
		assertFalse(Files.readString(configFile()).contains("marker"));
		plugin.cfg.set("onDisable.save-config", true);
		plugin.onDisable();
		// With the save flag set, onDisable writes the marker to disk.
		assertTrue(Files.readString(configFile()).contains("marker"));
	}

	@Test
	void newerVersionIsShownOnVsAndToJoiningOpsOnly() throws Exception {
		start("1.1");
		final Player alice = join("Alice", true);
		final Player bob = join("Bob", false);
		type(alice, "/sysavo vs");
		// "/sysavo vs" shows the notice at once.
		assertEquals(UPDATE, last(alice));
		tick(98);
		assertEquals(1, alice.messages.stream().filter(UPDATE::equals).count());
		tick(1);
		// A joining op gets the notice again 99 ticks after joining, and Bob never does.
		assertEquals(2, alice.messages.stream().filter(UPDATE::equals).count());
		assertFalse(bob.messages.contains(UPDATE));
	}

	@Test
	void sameVersionShowsNoUpdate() throws Exception {
		start("1.0");
		final Player alice = join("Alice", true);
		type(alice, "/sysavo vs");
		tick(99);
		// The version line is Alice's first message, and nothing follows in the 99 ticks.
		assertEquals("\u00A76[\u00A7c\u00A7lbennsur\u00A76] \u00A75v\u00A7b1.0", alice.messages.get(0));
		assertFalse(alice.messages.contains(UPDATE));
	}

	@Test
	void aReplyThatIsNoVersionShowsNoUpdateAndTheEnableGoesOn() throws Exception {
		start("1.1-beta");
		// The enable still reaches its final line although the reply is no version.
		assertEquals("\u00A76[\u00A7c\u00A7lbennsur\u00A76] \u00A74enabled", last(server.getConsoleSender()));
		final Player alice = join("Alice", true);
		type(alice, "/sysavo vs");
		assertEquals("\u00A76[\u00A7c\u00A7lbennsur\u00A76] \u00A75v\u00A7b1.0", last(alice));
	}

	@Test
	void startProgramRunsASessionAndRsLeavesNoConfigAfterExit() throws Exception {
		final HttpServer versions = VersionServer.start(0, "1.1");
		try {
			// Runs the Start program in a fresh JVM with the test class path and the compiled
			// plug-in classes, working in the temporary folder and going through the same local
			// version server.
			final Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
					"-Dfile.encoding=UTF-8", "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + versions.getAddress().getPort(),
					"-cp", System.getProperty("java.class.path"), "standin.Start", Path.of("target/classes").toAbsolutePath().toString())
					.directory(dir.toFile()).redirectErrorStream(true).start();
			// A script of session lines; closing input afterwards marks its end.
			process.getOutputStream().write("join Alice op\nAlice: /rt\nAlice: /sysavo\nrt\nsysavo vs\nAlice: /sysavo rs\nstop\n".getBytes(UTF_8));
			process.getOutputStream().close();
			final String out = new String(process.getInputStream().readAllBytes(), UTF_8);
			// Exit code 0 means the "stop" line ended the session normally.
			assertEquals(0, process.waitFor(), out);
			assertTrue(out.contains("\n\u00A76[\u00A7c\u00A7lbennsur\u00A76] \u00A74enabled\n"), out);
			assertTrue(out.matches("(?s).*\n\\[Alice\\] \u00A76\\[\u00A7c\u00A7lbennsur\u00A76\\] \u00A72\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d\n.*"), out);
			assertTrue(out.contains("\n[Alice] \u00A7c /sysavo <rl>, <vs>\n"), out);
			assertTrue(out.matches("(?s).*\n\u00A76\\[\u00A7c\u00A7lbennsur\u00A76\\] \u00A72\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d\n.*"), out);
			assertTrue(out.contains("\n" + UPDATE + "\n"), out);
			// After "/sysavo rs" the session leaves no config file behind.
			assertFalse(Files.exists(configFile()));
		} finally {
			versions.stop(0);
		}
	}
}

/*
 * Gives every test a server built in a JUnit temporary folder, with the plug-in loaded through the
 * test class loader, plus short helpers for joining, typing, console commands, ticking and firing
 * events. start must run before any other helper, since they all use the server, world and plugin
 * fields it sets. Config helpers work on the plug-in's config.yml under that folder, so
 * writeConfig before start sets the values the plug-in loads.
 */
package sysavo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.VersionServer;

/** Starts the stand-in host in a temporary folder and loads the real plug-in from the test class path, as the host does. */
abstract class HostTest {
	@TempDir
	Path dir;
	Server server;
	World world;
	main plugin;
	private HttpServer versionServer;

	/** The update check goes, through the proxy settings, to a version server on this machine answering this version. */
	void start(final String newestVersion) throws Exception {
		// Port 0 lets the system choose a free port, and the actual port is read back below.
		versionServer = VersionServer.start(0, newestVersion);
		// These system properties send plain HTTP requests through the local server, which answers
		// every update check.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(versionServer.getAddress().getPort()));
		server = new Server(dir.resolve("plugins").toFile(), "world", "world_nether");
		world = server.getWorlds().get(0);
		plugin = (main) server.loadPlugin(getClass().getClassLoader());
	}

	void start() throws Exception {
		start("1.0");
	}

	@AfterEach
	void stopVersionServer() {
		// Stays null when a test never called start.
		if (versionServer != null) {
			versionServer.stop(0);
		}
	}

	Path configFile() {
		return dir.resolve("plugins/sysavo/config.yml");
	}

	void writeConfig(final String yaml) throws IOException {
		// The folder is created before start, so the plug-in finds the file on its first load.
		Files.createDirectories(configFile().getParent());
		Files.writeString(configFile(), yaml);
	}

	/** A configured message as the plug-in sends it. */
	String configured(final String key) {
		// Turns '&' codes into the section sign that the plug-in sends.
		return plugin.cfg.getString(key).replace("&", "\u00A7");
	}

	Player join(final String name, final boolean op) {
		return server.join(name, op);
	}

	void type(final Player player, final String text) {
		server.chat(player, text);
	}

	void console(final String command) {
		server.dispatchCommand(server.getConsoleSender(), command);
	}

	void tick(final long ticks) {
		server.getScheduler().tick(ticks);
	}

	<T extends Event> T fire(final T event) {
		return server.getPluginManager().callEvent(event);
	}

	boolean fallIsCancelled(final Player player) {
		return fire(new EntityDamageEvent(player, DamageCause.FALL)).isCancelled();
	}

	Location at(final double x, final double y, final double z) {
		return new Location(world, x, y, z);
	}

	static String last(final CommandSender sender) {
		// Throws when the sender has received no messages.
		return sender.messages.get(sender.messages.size() - 1);
	}
}

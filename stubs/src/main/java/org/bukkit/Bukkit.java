// Stand-in for the Bukkit API's static gateway: hands each call on to the stand-in Server it holds.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	/** A new server may replace the one held, so each test can start afresh. */
	public static void setServer(final Server newServer) {
		server = newServer;
	}

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static boolean dispatchCommand(final CommandSender sender, final String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(final String name) {
		return server.getPlayer(name);
	}

	public static World getWorld(final String name) {
		return server.getWorld(name);
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static boolean addRecipe(final ShapedRecipe recipe) {
		return server.addRecipe(recipe);
	}
}

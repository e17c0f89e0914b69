// Stand-in for the game server (the host). Not a game: it keeps worlds, online players, the scheduler and the
// plug-ins, loads and enables a plug-in as the host does, dispatches commands by plugin.yml, runs the login,
// join, chat and command paths, and prints each console line while keeping it for tests to read. As the host
// does, it fires the chat event off the server thread and refuses a command dispatched from any other thread.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	/** Every console line, in order. */
	public final List<String> console = new ArrayList<>();
	/** Players beyond this number get KICK_FULL at login. */
	public int maxPlayers = 20;
	private final File pluginsFolder;
	private final List<World> worlds = new ArrayList<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender consoleSender = new CommandSender("CONSOLE", true);
	private final Thread serverThread = Thread.currentThread();

	public Server(final File pluginsFolder, final String... worldNames) {
		this.pluginsFolder = pluginsFolder;
		for (final String name : worldNames) {
			worlds.add(new World(name));
		}
		Bukkit.setServer(this);
	}

	public void log(final String line) {
		console.add(line);
		System.out.println(line);
	}

	/** A failing command, handler or task is printed and the host goes on. */
	public void report(final Throwable error) {
		log("error: " + error);
		error.printStackTrace();
	}

	/** Reads plugin.yml through the loader, creates the plug-in with its description and data folder, enables it. */
	public JavaPlugin loadPlugin(final ClassLoader loader) throws Exception {
		final PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		final JavaPlugin plugin = JavaPlugin.create(description, new File(pluginsFolder, description.getName()), loader);
		log("Enabling " + description.getFullName());
		try {
			plugin.onEnable();
			plugins.add(plugin);
		} catch (final RuntimeException e) {
			report(e);
		}
		return plugin;
	}

	public void stop() {
		for (final JavaPlugin plugin : plugins) {
			log("Disabling " + plugin.getDescription().getFullName());
			plugin.onDisable();
		}
		plugins.clear();
		log("Server stopped");
	}

	/** Login (KICK_FULL when the server is full), then join; a player whose login is not allowed is not added. */
	public Player join(final Player player) {
		final PlayerLoginEvent login = pluginManager.callEvent(new PlayerLoginEvent(player,
				players.size() >= maxPlayers ? PlayerLoginEvent.Result.KICK_FULL : PlayerLoginEvent.Result.ALLOWED));
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			log(player.getName() + " was turned away: " + login.getResult());
			return null;
		}
		players.put(player.getName().toLowerCase(), player);
		log(player.getName() + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public Player join(final String name, final boolean op) {
		return join(new Player(name, UUID.randomUUID(), op, new Location(worlds.get(0), 0.5, 64, 0.5)));
	}

	/** What a player types: a command where it starts with '/', chat otherwise. */
	public void chat(final Player player, final String text) {
		if (text.startsWith("/")) {
			if (!pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, text)).isCancelled()) {
				dispatchCommand(player, text.substring(1));
			}
		} else if (!CompletableFuture.supplyAsync(() -> pluginManager.callEvent(new AsyncPlayerChatEvent(player, text))).join().isCancelled()) {
			for (final Player receiver : getOnlinePlayers()) {
				receiver.sendMessage("<" + player.getName() + "> " + text);
			}
		}
	}

	/** Hands the command to the plug-in whose plugin.yml names it or its alias; runs any other as the host. */
	public boolean dispatchCommand(final CommandSender sender, final String commandLine) {
		if (Thread.currentThread() != serverThread) {
			throw new IllegalStateException("command dispatched off the server thread: /" + commandLine);
		}
		final String[] words = commandLine.trim().split(" +");
		for (final JavaPlugin plugin : plugins) {
			final String name = plugin.getDescription().getCommandName(words[0]);
			if (name != null) {
				try {
					return plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
				} catch (final RuntimeException e) {
					report(e);
					return false;
				}
			}
		}
		log(sender.getName() + " ran /" + commandLine);
		return true;
	}

	public boolean addRecipe(final ShapedRecipe recipe) {
		log("registered recipe: " + recipe);
		return true;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public Player getPlayer(final String name) {
		return players.get(name.toLowerCase());
	}

	public World getWorld(final String name) {
		return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElse(null);
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public CommandSender getConsoleSender() {
		return consoleSender;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}

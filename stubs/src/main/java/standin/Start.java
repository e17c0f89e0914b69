// The start: a short console program that does the host's part with the stand-in server. It creates the
// server with one world named "world" in ./plugins, loads and enables the plug-in jar named by its argument,
// then reads lines from standard input: "join NAME [op]", "NAME: text" (chat, or a command when the text
// starts with '/'), "wait TICKS", "stop" (or the end of input: disables the plug-in and exits); any other
// line runs as a console command.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;

public final class Start {
	private Start() {
	}

	public static void main(final String[] args) throws Exception {
		final Server server = new Server(new File("plugins"), "world");
		server.loadPlugin(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Start.class.getClassLoader()));
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			final String[] words = line.trim().split(" +");
			final int colon = line.indexOf(": ");
			final Player player = colon > 0 ? server.getPlayer(line.substring(0, colon)) : null;
			if (words[0].equals("join") && words.length > 1) {
				server.join(words[1], words.length > 2 && words[2].equals("op"));
			} else if (words[0].equals("wait") && words.length > 1) {
				server.getScheduler().tick(Long.parseLong(words[1]));
			} else if (player != null) {
				server.chat(player, line.substring(colon + 2));
			} else if (!line.isBlank()) {
				server.dispatchCommand(server.getConsoleSender(), line);
			}
		}
		server.stop();
		System.exit(0);
	}
}

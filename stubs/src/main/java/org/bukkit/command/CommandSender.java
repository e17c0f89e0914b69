// Stand-in for whoever sends commands and gets messages: the console, or a player or other entity.
// Ops have every permission; others have those granted on the stand-in. Messages are kept and printed.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;

public class CommandSender {
	/** Everything this sender was sent, in order. */
	public final List<String> messages = new ArrayList<>();
	public final Set<String> permissions = new HashSet<>();
	private final String name;
	private final boolean op;

	public CommandSender(final String name, final boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(final String permission) {
		return op || permissions.contains(permission);
	}

	/** The console prints what it is sent as it is; anyone else's messages print behind their name. */
	public void sendMessage(final String message) {
		messages.add(message);
		Bukkit.getServer().log(this == Bukkit.getConsoleSender() ? message : "[" + name + "] " + message);
	}
}

// Stand-in for the Bukkit API's command: the name plugin.yml gives it.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

package org.bukkit.command;

/** Stand-in of the game server's API: a command, with the usage that plugin.yml gives it. */
public class Command {
	private final String usage;

	protected Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}
}

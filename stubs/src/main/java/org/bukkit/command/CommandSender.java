package org.bukkit.command;

import org.bukkit.Server;

/**
 * Stand-in of the game server's API: whoever runs a command, the console or a player. Operators
 * and the console hold every permission, other players none.
 */
public class CommandSender {
	private final Server server;
	private final String name;

	public CommandSender(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public boolean isOp() {
		return server.isOp(this);
	}

	public boolean hasPermission(String node) {
		return isOp();
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}
}

package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/** Stand-in of the game server's API: an online player; a message to one prints as "[NAME] text". */
public class Player extends CommandSender {

	public Player(Server server, String name) {
		super(server, name);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
	}
}

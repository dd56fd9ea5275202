package org.bukkit.command;

/** Stand-in of the game server's API: runs a plug-in's command; false makes the sender get its usage. */
public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

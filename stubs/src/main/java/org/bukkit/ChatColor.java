package org.bukkit;

/** Stand-in of the game server's API: colour codes in chat text. */
public final class ChatColor {

	/** The text without its colour codes: each section sign and the code character after it. */
	public static String stripColor(String input) {
		return input.replaceAll("\u00a7.", "");
	}
}

package org.bukkit.event;

/** Stand-in of the game server's API: the kinds of event a listener is registered for. */
public abstract class Event {

	public enum Type { PLAYER_JOIN, PLAYER_QUIT }

	public enum Priority { Normal }
}

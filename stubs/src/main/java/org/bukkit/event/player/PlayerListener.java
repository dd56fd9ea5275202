package org.bukkit.event.player;

/** Stand-in of the game server's API: does nothing unless a plug-in overrides it. */
public class PlayerListener {

	public void onPlayerJoin(PlayerJoinEvent event) {
	}

	public void onPlayerQuit(PlayerQuitEvent event) {
	}
}

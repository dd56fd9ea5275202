/*
 * Keeps the shared broadcast list in step with who is online: each joining player starts receiving
 * broadcasts and a quitting player is dropped.
 */
package com.quatatix.RandomServerMessenger;

import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LoginListener extends PlayerListener {
	       
	public void onPlayerJoin(PlayerJoinEvent pje){
	 RandomServerMessengerCore.BroadcastTo.add(pje.getPlayer());            
	}
	
	public void onPlayerQuit(PlayerQuitEvent pqe){
		RandomServerMessengerCore.BroadcastTo.remove(pqe.getPlayer());
	}
}

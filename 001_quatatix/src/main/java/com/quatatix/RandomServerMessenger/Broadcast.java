package com.quatatix.RandomServerMessenger;

import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/*
 * The broadcast class waits for WaitTime then broadcasts a random message
 * to the players who have it enabled.
 */
public class Broadcast implements Runnable {
	
	Thread t;
	public int WaitTime;//ammount of time to wait
	public RandomServerMessengerCore rs;
	public Logger log = Logger.getLogger("Minecraft");		

	public Broadcast(RandomServerMessengerCore rsmc, Integer w) {
		t = new Thread(this);
		rs = rsmc;
		WaitTime=w;
	}

	public void Start() {
		t.start();
	}
	
	@Override
	public void run() {
		// Sends one message per WaitTime milliseconds until onDisable interrupts the thread; the
		// default 300000 is five minutes.
		while (true) {
			try {
				Thread.sleep(WaitTime);
			} catch (InterruptedException e) { return; }
			// An empty list ends this thread for good, so messages added to msgs.txt afterwards
			// are not used until the next enable.
			if (RandomServerMessengerCore.Messages.size()<1) {
				log.severe("Please Add Some Messages To The msgs.txt file");
				return;
			}
	        Random randomGenerator = new Random();
	        String Msg = RandomServerMessengerCore.Messages.get(randomGenerator.nextInt(RandomServerMessengerCore.Messages.size()));
			log.info("[Server Messenger] " + Msg);
	        for (Player p : RandomServerMessengerCore.BroadcastTo){
	        	// stripColor changes the text only when it holds colour codes; plain messages get
	        	// a section sign put in front.
	        	if (!ChatColor.stripColor(Msg).equalsIgnoreCase(Msg))
					p.sendMessage(Msg);
	        	else
					p.sendMessage("\u00a7" + Msg);
	        }
		}
	}
}

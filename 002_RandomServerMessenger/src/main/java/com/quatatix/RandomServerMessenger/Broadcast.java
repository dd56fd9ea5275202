/*
 * Runs a background thread that sleeps WaitTime milliseconds, then logs one randomly chosen line
 * from the core's Messages list and sends it to every player in BroadcastTo, repeating. The
 * constructor only builds the thread, and Start launches it. An interrupt ends the loop, and an
 * empty message list stops it for good.
 */
package com.quatatix.RandomServerMessenger;

import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

public class Broadcast implements Runnable {

	Thread t;
	public int WaitTime;
        public RandomServerMessengerCore rs;
        public Logger log = Logger.getLogger("Minecraft"); 
        
        public Broadcast(RandomServerMessengerCore rsmc, Integer w)
	{
		t = new Thread(this);
                rs = rsmc;
		WaitTime = w;
	}


	public void Start()
	{
		t.start();
	}
	
	public void run()
	{
		// Every WaitTime milliseconds, send one random message to all tracked players
		for(;;)
		{
			try {
				Thread.sleep(WaitTime);
			} catch (InterruptedException e) {
				return;
			}
                        if(rs.Messages.size() < 1){
                            log.severe("Please Add Some Messages To The msgs.txt file");
                            return;
                        }
                        Random randomGenerator = new Random();
                        // nextInt(size) returns 0 to size-1, so with three messages index 0, 1 or
                        // 2 is picked.
                        String Msg = rs.Messages.get(randomGenerator.nextInt(rs.Messages.size()));
                        Logger Log = Logger.getLogger("Minecraft"); 
                        Log.info("[Server Messenger] " + Msg);
                        for (Player p : rs.BroadcastTo){
                            p.sendMessage(Msg);
                        }
		}
	}

}

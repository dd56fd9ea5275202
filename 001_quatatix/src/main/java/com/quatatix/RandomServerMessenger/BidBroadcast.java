package com.quatatix.RandomServerMessenger;

import com.iCo6.system.Account;

import java.util.logging.Logger;

import org.bukkit.entity.Player;

/*
 * The BidBroadcast class will wait until the set amount of time has elapsed,
 *  it will then display the winner of the bid
 */

public class BidBroadcast implements Runnable {

	public Thread t;
	public int Time;// ammount of time to wait
	Logger log = Logger.getLogger("Minecraft");		

	public BidBroadcast(Integer time) {
		Time=time;
		t = new Thread(this);
	}

	public void Start() {
		t.start();
	}
	
	/**
	 * Starts with every field null; Amount is set to 0.0 before the scan, so only bids above zero
	 * can replace it.
	 */
	public Bid BestBid = new Bid(null, null, null);
	
	@Override
	public void run() {
		try {
			// Time is in milliseconds, so the default bidtime of 420000 waits seven minutes, once
			// per thread start.
			Thread.sleep(Time);
		} catch (InterruptedException e) { e.printStackTrace(); }
		CmdBroadcast.BidOpen = false;
		try{
		BestBid.Amount = 0.0;
		for (Bid b : CmdBroadcast.Bids){
			// The comparison is strict, so on a tie the earlier bid in list order wins.
			if (b.Amount > BestBid.Amount){
				BestBid = b;
			}
		}
		}catch (Exception e){
			
		}
		// The losing bids are paid back; the winner's money stays taken.
		for (Bid b : CmdBroadcast.Bids){
			if (b != BestBid){
				new Account(b.p.getName()).getHoldings().add(b.Amount);
			}
		}
		// With no bid above zero only the placeholder, which has no player, is left to announce.
		if (BestBid.p == null){return;}
		log.info("[Server Messenger] Player " + BestBid.p.getName() + " Has Won The Bid!");
		for (Player p : RandomServerMessengerCore.BroadcastTo){
			p.sendMessage(BestBid.Message);
		}
	}
}

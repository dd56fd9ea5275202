/*
 * Runs the bid round and the broadcast thread directly in the test JVM, without a server process;
 * accounts start at 100.0 and persist in a static map.
 */
package com.quatatix.RandomServerMessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.iCo6.system.Account;

import org.bukkit.entity.Player;
import org.junit.Test;

public class ThreadsTest {

	@Test
	public void bidRoundPaysBackTheLosingBids() {
		CmdBroadcast.Bids.add(new Bid(new Player(null, "ann"), 10.0, "Low"));
		CmdBroadcast.Bids.add(new Bid(new Player(null, "ben"), 20.0, "High"));
		new BidBroadcast(0).run();
		// ann's losing 10 is added back to her untouched 100; ben's winning 20 is not refunded.
		assertEquals(110.0, new Account("ann").getHoldings().getBalance(), 0);
		assertEquals(100.0, new Account("ben").getHoldings().getBalance(), 0);
	}

	@Test
	public void disableStopsTheBroadcastThread() throws InterruptedException {
		RandomServerMessengerCore.Messages.add("Hello");
		RandomServerMessengerCore core = new RandomServerMessengerCore();
		core.bc = new Broadcast(core, 60000);
		core.bc.Start();
		core.onDisable();
		// Waits at most five seconds for the thread to end.
		core.bc.t.join(5000);
		assertFalse(core.bc.t.isAlive());
	}
}

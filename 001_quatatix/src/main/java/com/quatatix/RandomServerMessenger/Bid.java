package com.quatatix.RandomServerMessenger;

import org.bukkit.entity.Player;

/**
 * One bid: the bidder, the amount and the message; any field may be null, as the starting
 * placeholder in BidBroadcast shows.
 */
public class Bid {

	public Player p;// The player who is bidding
	public Double Amount;// Bid ammount
	public String Message;// Message which will be broadcasted
	
	public Bid (Player player, Double amount, String message){
		p = player;
		Amount = amount;
		Message = message;
	}
	
}

package com.quatatix.RandomServerMessenger;

import com.iCo6.system.Account;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/*
 * This class implements the CommandExecutor
 * It checks the sender may place Bids and adds them to the Bid ArrayList
 */
public class CmdBroadcast implements CommandExecutor {
	/**
	 * Static and shared with BidBroadcast, which reads it from its own thread; this class only
	 * adds to it.
	 */
	public static ArrayList<Bid> Bids = new ArrayList<Bid>();
	public Boolean useiConomy;//Is iConomy being used?
				
	public CmdBroadcast(Boolean iconomy){
		useiConomy = iconomy;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
				
		if (useiConomy==true){
			if (sender.hasPermission("ServerMessenger.Messages.Bid") || sender.isOp()){
				Account playeraccount = new Account(sender.getName());//Gets the player's account and their balence.
				// args[0] is the message and args[1] the amount; a non-numeric amount makes
				// parseDouble throw NumberFormatException.
				Double bid = Double.parseDouble(args[1]);
				Double Balence = playeraccount.getHoldings().getBalance();
				// A bid equal to the whole balance is allowed, and the money is taken as soon as
				// the bid is placed.
				if (bid<=Balence){
					playeraccount.getHoldings().subtract(bid);
					Bid bid2 = new Bid(sender.getServer().getPlayer(sender.getName()),bid,args[0]);
					Bids.add(bid2);
					return true;
				}
				sender.sendMessage("[Server Messenger] You Don't Have Enough Money To Place That Bid!");
				return true;
			}else{//The player diden't have premission (or op status)
				sender.sendMessage("You Don't Have Premission To Do This");
				// Returning false makes Bukkit show the command's usage text.
				return false;
			}
		}else{
			sender.sendMessage("[Server Messenger] Biding Is Disabled On This Server!");
			return true;
		}
		
	}
	
}

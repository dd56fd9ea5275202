package com.quatatix.RandomServerMessenger;

import com.iCo6.system.Account;

import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/*
 * This class implements the CommandExecutor
 * It checks the sender may place Bids and adds them to the Bid ArrayList
 */
public class CmdBroadcast implements CommandExecutor {
	/**
	 * Static and shared with BidBroadcast, which reads it from its own thread; this class only
	 * adds to it.
	 */
	public static CopyOnWriteArrayList<Bid> Bids = new CopyOnWriteArrayList<Bid>();
	public static volatile boolean BidOpen = true;// Set to false by BidBroadcast when the bid round ends
	public Boolean useiConomy;//Is iConomy being used?
				
	public CmdBroadcast(Boolean iconomy){
		useiConomy = iconomy;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
				
		if (useiConomy==true && BidOpen){
			// Only a player can bid, as the winner is announced by the player's name.
			if (sender instanceof Player && (sender.hasPermission("ServerMessenger.Messages.Bid") || sender.isOp())){
				Account playeraccount = new Account(sender.getName());//Gets the player's account and their balence.
				// args[0] is the message and args[1] the amount; a missing, non-numeric or negative
				// amount shows the usage.
				if (args.length<2 || !args[1].matches("\\d+(\\.\\d+)?")){return false;}
				Double amount = Double.parseDouble(args[1]);
				Double Balence = playeraccount.getHoldings().getBalance();
				// A bid equal to the whole balance is allowed, and the money is taken as soon as
				// the bid is placed; BidBroadcast pays back the losing bids.
				if (amount<=Balence){
					playeraccount.getHoldings().subtract(amount);
					Bid bid = new Bid(sender.getServer().getPlayer(sender.getName()),amount,args[0]);
					Bids.add(bid);
					return true;
				}
				sender.sendMessage("[Server Messenger] You Don't Have Enough Money To Place That Bid!");
				return true;
			}else{//The player diden't have premission (or op status)
				sender.sendMessage("You Don't Have Premission To Do This");
				// Returning false makes Bukkit show the command's usage text.
				return false;
			}
		}else{// Bidding is off, or the bid round has ended
			sender.sendMessage("[Server Messenger] Biding Is Disabled On This Server!");
			return true;
		}
		
	}
	
}

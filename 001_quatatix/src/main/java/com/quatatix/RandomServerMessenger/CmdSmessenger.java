package com.quatatix.RandomServerMessenger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CmdSmessenger implements CommandExecutor {
	public RandomServerMessengerCore rs;
	
	public CmdSmessenger(RandomServerMessengerCore rsm){
		rs = rsm;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// parseBoolean reads only "true" in any case as true, so any other word removes the
		// player; a missing argument or a player who is not online shows the usage.
		if (sender.hasPermission("ServerMessenger.Messages.Toggle")==false || args.length < 2 || rs.getServer().getPlayer(args[1]) == null){return false;}			
		if (Boolean.parseBoolean(args[0])==true){
			// BroadcastTo keeps duplicates, and remove takes out one entry per call.
			RandomServerMessengerCore.BroadcastTo.add(rs.getServer().getPlayer(args[1]));
		}else{
			RandomServerMessengerCore.BroadcastTo.remove(rs.getServer().getPlayer(args[1]));
		}
		return true;
		
	}
	
}

/*
 * Plugin entry point that wires the messenger together. onEnable loads msgs.txt into the shared
 * Messages list and reads config.yml for the broadcast interval, the bid switch and the bid time.
 * It then registers the join and quit listener and both commands, checks for an update, and starts
 * the Broadcast thread and one BidBroadcast round. The static BroadcastTo and Messages lists are
 * shared with the listener, the commands and both threads. onDisable stops only the Broadcast
 * thread, through bc.
 */
package com.quatatix.RandomServerMessenger;

import com.quatatix.Updater.Updater;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class RandomServerMessengerCore extends JavaPlugin {
		
	public static Logger log = Logger.getLogger("Minecraft");//A logger for use later
	
	/**
	 * Copy-on-write because the broadcast threads loop over this list while join and quit events
	 * and the smessenger command change it.
	 */
	public static CopyOnWriteArrayList<Player> BroadcastTo = new CopyOnWriteArrayList<Player>();
	/**
	 * Filled only here in onEnable, before Broadcast starts; one entry per line of msgs.txt, blank
	 * lines included.
	 */
	public static ArrayList<String> Messages = new ArrayList<String>();
	
	private final LoginListener ll = new LoginListener();
	Broadcast bc;// Started by onEnable and stopped by onDisable
	
	public void onDisable(){
		log.info("[Server Messenger] Shutting Down!");
		// Depends on onEnable having set bc.
		bc.t.interrupt();
	}

	public void onEnable(){
		log.info("[Server Messenger] Server Messenger Version "+this.getDescription().getVersion()+" Starting Up!");//Plugin messages
		log.info("[Server Messenger] Loading Messages");
		
        // Only logs; bidding is switched on by useiConomy in config.yml, not by this check.
        if (this.getServer().getPluginManager().getPlugin("iConomy")==null){
    	    log.info("[Server Messenger] iConomy Not Detected, Disabling iConomy Features.");
        }
		
		
		//Importing the saved messages
		try{
			if(!this.getDataFolder().exists()){
				this.getDataFolder().mkdir();
			}	 
			File msgs = new File(this.getDataFolder(),"msgs.txt");
			if (!msgs.exists()){
				msgs.createNewFile();
			}
			FileInputStream fstream = new FileInputStream(msgs);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			
			String strLine;
			// An empty file leaves Messages empty; Broadcast then logs an error after its first
			// wait and stops.
			while ((strLine = br.readLine()) != null) {
				Messages.add(strLine);			
			}
			in.close();
		}catch (Exception e){//Catch exception if any
			e.printStackTrace();
		}	
	
		if(!this.getDataFolder().exists()){
			this.getDataFolder().mkdir();
		}
		log.info("[Server Messenger] Loading config.yml ");
		File config = new File(this.getDataFolder(), "config.yml");
		if (!config.exists()){
			try {
				config.createNewFile();
				YamlConfiguration ymlconfig = YamlConfiguration.loadConfiguration(config);
				ymlconfig.addDefault("BroadcastTime", 300000);
				ymlconfig.addDefault("useiConomy", false);
				ymlconfig.addDefault("bidtime", 420000);
				ymlconfig.save(config);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		YamlConfiguration ymlconfig = YamlConfiguration.loadConfiguration(config);
		// Both times are milliseconds handed to Thread.sleep: 300000 is five minutes and 420000 is
		// seven. The second argument applies when the key is missing.
		Integer wt = ymlconfig.getInt("BroadcastTime",300000);
		Boolean usei = ymlconfig.getBoolean("useiConomy",false);
		Integer bidtime = ymlconfig.getInt("bidtime",420000);
		try {
			ymlconfig.save(config);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		log.info("[Server Messenger] Registering Events");
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvent(Event.Type.PLAYER_JOIN, ll, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_QUIT, ll, Event.Priority.Normal, this);
		
		getServer().getPluginCommand("smessenger").setExecutor(new CmdSmessenger(this));
		// Bidding stays off unless useiConomy is true.
		getServer().getPluginCommand("bsend").setExecutor(new CmdBroadcast(usei));
		
		//Check for updates
		log.info("[Server Messenger] Checking for updates");
			boolean update = false;
			// Any failure, such as no network, is printed and treated as no update, so startup
			// carries on.
			try {
				if (Updater.checkForUpdate("http://updates.example/ServerMessenger.jar",this.getDescription().getVersion())){
					update = true;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if (update){
				log.info("[Server Messenger] An Update to Server Messenger is ready. Download at: http://servermessenger.example/");
			}else{
				log.info("[Server Messenger] No updates ready.");
			}
		log.info("[Server Messenger] Done! ");
		bc = new Broadcast(this, wt);
		bc.Start();
		
		// Only one bid round runs per enable; when it ends, BidOpen stays false.
		BidBroadcast bb = new BidBroadcast(bidtime);
		bb.Start();
	}
}

/*
 * Plugin entry point that creates the data folder, msgs.txt and config.yml if absent, loads every
 * msgs.txt line into the static Messages list and reads BroadcastTime. It then registers join and
 * quit events and the smessenger command, and finally starts a Broadcast thread that reads the
 * shared static lists. onDisable interrupts that thread.
 */
package com.quatatix.RandomServerMessenger;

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

public class RandomServerMessengerCore extends JavaPlugin{

	public static Logger log = Logger.getLogger("Minecraft"); 
	/**
	 * Iteration runs over a snapshot, so the broadcast thread's loop is not disturbed by
	 * concurrent adds or removes.
	 */
	public static CopyOnWriteArrayList<Player> BroadcastTo = new CopyOnWriteArrayList<Player>();
        public static ArrayList<String> Messages = new ArrayList<String>();  

        private final LoginListener ll = new LoginListener();
        Broadcast bc;

	public void onDisable() {
		log.info("[Server Messenger] Shutting Down!");
		// The interrupt wakes Broadcast.run from its sleep, making it return and stop
		// broadcasting.
		bc.t.interrupt();
	}

	public void onEnable() {

		log.info("[Server Messenger] Server Messenger Version " + getDescription().getVersion() + " Starting Up!"); 
		log.info("[Server Messenger] Loading Messages");
		
            try{
                if(!getDataFolder().exists())
                {
                        getDataFolder().mkdir();
                }

                File f2 = new File(getDataFolder(), "msgs.txt");

                if(!f2.exists()){
                        f2.createNewFile();
                }
                
                FileInputStream fstream = new FileInputStream(new File(getDataFolder(), "msgs.txt"));
                DataInputStream in = new DataInputStream(fstream);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                String strLine;
                // Each line, blank ones included, becomes one message; an empty file leaves the
                // list empty, so the broadcast thread stops after its first wait.
                while ((strLine = br.readLine()) != null){
                    Messages.add(strLine);
                }
                in.close();
            }catch (Exception e){
                e.printStackTrace();
            }

                log.info(getDataFolder().getName());
                log.info("[Server Messenger] Loading config.yml ");

                File f1 = new File(getDataFolder(), "config.yml");
                if(!f1.exists()){
                    try {
                            f1.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }	
                }
                File config = new File(getDataFolder(), "config.yml");
                YamlConfiguration ymlconfig = YamlConfiguration.loadConfiguration(config);
                // A missing key, as in the freshly created empty config, gives 300000 ms, which is
                // five minutes.
                Integer wt = ymlconfig.getInt("BroadcastTime", 300000);


        	log.info("[Server Messenger] Registering Events");

		PluginManager pm = getServer().getPluginManager();

		pm.registerEvent(Event.Type.PLAYER_JOIN, this.ll, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_QUIT, this.ll, Event.Priority.Normal, this);
		this.getServer().getPluginCommand("smessenger").setExecutor(new CmdSmessenger(this));
		log.info("[Server Messenger] Done! ");

		// Started last, after the messages are loaded, so the first broadcast comes wt
		// milliseconds after enabling.
		bc = new Broadcast(this, wt);
                bc.Start(); 
	}

}

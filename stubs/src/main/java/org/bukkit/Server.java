package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of the game server, not the real one: run with java -jar in a folder holding plugins/,
 * it enables each plug-in jar there, then takes console lines from standard input: join NAME,
 * quit NAME, op NAME, /LABEL ARGS (the console runs it), NAME /LABEL ARGS (that player runs it)
 * and stop. Messages and the "Minecraft" log are printed on standard output.
 */
public class Server {
	private static final Logger log = Logger.getLogger("Minecraft");
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final CommandSender console = new CommandSender(this, "CONSOLE");

	public static void main(String[] args) throws IOException {
		log.setUseParentHandlers(false);
		log.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(System.out);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Server server = new Server();
		new File("plugins").mkdir();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			server.load(jar);
		}
		server.console(new BufferedReader(new InputStreamReader(System.in)));
		server.pluginManager.disablePlugins();
		System.exit(0);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The online player of that name, or null. */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	/** The command that a plug-in's plugin.yml declares, or null. */
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public boolean isOp(CommandSender sender) {
		return sender == console || ops.contains(sender.getName());
	}

	/** Reads the jar's plugin.yml, creates its main class, makes its commands and enables it. */
	private void load(File jar) {
		try {
			URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
			PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.initialize(this, description, new File(jar.getParentFile(), description.getName()));
			description.getCommands().forEach((name, properties) -> commands.put(name, new PluginCommand((String) properties.get("usage"))));
			pluginManager.enablePlugin(plugin);
		} catch (Exception e) {
			log.log(Level.SEVERE, "Could not load " + jar, e);
		}
	}

	private void console(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" ", 2);
			String rest = words.length > 1 ? words[1] : "";
			if (words[0].startsWith("/")) {
				dispatch(console, line.trim().substring(1));
			} else if (words[0].equals("join")) {
				players.put(rest, new Player(this, rest));
				pluginManager.callEvent(Event.Type.PLAYER_JOIN, players.get(rest));
			} else if (words[0].equals("quit") && players.containsKey(rest)) {
				pluginManager.callEvent(Event.Type.PLAYER_QUIT, players.get(rest));
				players.remove(rest);
			} else if (words[0].equals("op")) {
				ops.add(rest);
			} else if (players.containsKey(words[0]) && rest.startsWith("/")) {
				dispatch(players.get(words[0]), rest.substring(1));
			} else {
				console.sendMessage("Unknown command");
			}
		}
	}

	/** Runs "LABEL ARGS" for the sender; arguments split on spaces. */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		try {
			if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
			}
		} catch (Exception e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			log.log(Level.SEVERE, "Could not run /" + commandLine, e);
		}
	}
}

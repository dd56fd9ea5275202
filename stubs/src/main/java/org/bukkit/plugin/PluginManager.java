package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in of the game server's API: the enabled plug-ins and the listeners they registered. */
public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<Event.Type, List<PlayerListener>> listeners = new EnumMap<>(Event.Type.class);

	/** The enabled plug-in of that name, or null. */
	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, JavaPlugin plugin) {
		listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
		plugin.onEnable();
	}

	public void disablePlugins() {
		plugins.values().forEach(JavaPlugin::onDisable);
	}

	/** Calls the listeners of that type with an event about the player. */
	public void callEvent(Event.Type type, Player player) {
		for (PlayerListener listener : listeners.getOrDefault(type, List.of())) {
			if (type == Event.Type.PLAYER_JOIN) {
				listener.onPlayerJoin(new PlayerJoinEvent(player));
			} else {
				listener.onPlayerQuit(new PlayerQuitEvent(player));
			}
		}
	}
}

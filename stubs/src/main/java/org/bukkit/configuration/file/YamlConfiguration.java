package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in of the game server's API: the top-level values of a YAML file. */
public class YamlConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();

	/** The file's values; an empty or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try {
			Object loaded = new Yaml().load(Files.readString(file.toPath()));
			if (loaded instanceof Map) {
				((Map<?, ?>) loaded).forEach((key, value) -> configuration.values.put(String.valueOf(key), value));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return configuration;
	}

	/** Sets the value where the file has none, so that a save writes it. */
	public void addDefault(String path, Object value) {
		values.putIfAbsent(path, value);
	}

	public int getInt(String path, int def) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = values.get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(values));
	}
}

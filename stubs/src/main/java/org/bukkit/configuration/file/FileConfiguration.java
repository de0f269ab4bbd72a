// Stand-in for a Bukkit configuration: nested maps with string keys, reached by dotted paths.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> root;

	FileConfiguration(Map<String, Object> root) { this.root = root; }

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public FileConfiguration getConfigurationSection(String path) {
		return isConfigurationSection(path) ? new FileConfiguration((Map<String, Object>) get(path)) : null;
	}

	/**
	 * This stub ignores deep and returns the live backing map, where Bukkit returns a new map.
	 */
	public Map<String, Object> getValues(boolean deep) { return root; }

	public boolean isConfigurationSection(String path) { return get(path) instanceof Map; }

	public void createSection(String path) { set(path, new LinkedHashMap<String, Object>()); }

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) { return getInt(path, 0); }

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object number : (List<?>) value) {
				// An entry that is not a number throws here, whereas Bukkit converts numeric
				// strings and skips other entries.
				list.add(((Number) number).intValue());
			}
		}
		return list;
	}

	public FileConfiguration options() { return this; }

	// The defaults are the jar's config.yml, which JavaPlugin.getConfig reads while the data folder has none.
	public FileConfiguration copyDefaults(boolean copy) { return this; }

	public void save(File file) throws IOException {
		Files.write(file.toPath(), new Yaml().dump(root).getBytes(StandardCharsets.UTF_8));
	}
}

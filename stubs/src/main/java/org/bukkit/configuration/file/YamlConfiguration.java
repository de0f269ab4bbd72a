// Stand-in for Bukkit's YAML configuration; a missing or empty file gives an empty one.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	YamlConfiguration(Map<String, Object> root) { super(root); }

	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return load(in);
		} catch (IOException e) {
			return new YamlConfiguration(new LinkedHashMap<>());
		}
	}

	public static YamlConfiguration load(InputStream in) {
		Object data = new Yaml().load(in);
		return new YamlConfiguration(data instanceof Map ? stringKeys((Map<?, ?>) data) : new LinkedHashMap<>());
	}

	// YAML reads the key 1: as a number; paths name every key as text.
	private static Map<String, Object> stringKeys(Map<?, ?> map) {
		Map<String, Object> copy = new LinkedHashMap<>();
		map.forEach((key, value) -> copy.put(key.toString(), value instanceof Map ? stringKeys((Map<?, ?>) value) : value));
		return copy;
	}
}

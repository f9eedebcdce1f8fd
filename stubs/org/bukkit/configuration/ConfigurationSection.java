// Stand-in for Bukkit's ConfigurationSection.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> map = new LinkedHashMap<>();
	protected ConfigurationSection defaults;

	public Object get(String path) {
		// The path separator is always '.', whereas Bukkit lets the options change it.
		int dot = path.indexOf('.');
		Object value = map.get(dot < 0 ? path : path.substring(0, dot));
		if (dot >= 0) value = value instanceof ConfigurationSection ? ((ConfigurationSection) value).get(path.substring(dot + 1)) : null;
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	/** A value that is not a section on the way is replaced by one; null removes. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) map.remove(path);
			else map.put(path, value);
			return;
		}
		String key = path.substring(0, dot);
		if (!(map.get(key) instanceof ConfigurationSection)) {
			if (value == null) return;
			map.put(key, new ConfigurationSection());
		}
		((ConfigurationSection) map.get(key)).set(path.substring(dot + 1), value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<>();
		if (getList(path) != null) for (Object o : getList(path)) strings.add(String.valueOf(o));
		return strings;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	protected static void merge(ConfigurationSection into, ConfigurationSection from) {
		for (Map.Entry<String, Object> e : from.map.entrySet()) {
			Object mine = into.map.get(e.getKey());
			if (mine == null) into.map.put(e.getKey(), e.getValue());
			else if (mine instanceof ConfigurationSection && e.getValue() instanceof ConfigurationSection) merge((ConfigurationSection) mine, (ConfigurationSection) e.getValue());
		}
	}

	/**
	 * deep is ignored, so only direct keys come back; Bukkit's getKeys(true) also lists nested
	 * paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}
}

// Stand-in for Bukkit's FileConfiguration: YAML through SnakeYAML, item stacks as maps marked "==: ItemStack".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

	public FileConfiguration(Reader yaml, ConfigurationSection defaults) {
		Object data = new Yaml().load(yaml);
		if (data instanceof Map) {
			ConfigurationSection values = (ConfigurationSection) fromYaml(data);
			for (String key : values.getKeys(false)) set(key, values.get(key));
		}
		this.defaults = defaults;
	}

	/**
	 * Returns the configuration itself, so options().copyDefaults(...) reaches copyDefaults below;
	 * Bukkit returns a separate options object.
	 */
	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy && defaults != null) merge(this, defaults);
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(toYaml(this), writer);
		}
	}

	private static Object fromYaml(Object data) {
		if (data instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object o : (List<?>) data) list.add(fromYaml(o));
			return list;
		}
		if (!(data instanceof Map)) return data;
		Map<?, ?> values = (Map<?, ?>) data;
		if ("ItemStack".equals(values.get("=="))) {
			return new ItemStack(Material.valueOf((String) values.get("type")), (Integer) values.get("amount"));
		}
		ConfigurationSection section = new ConfigurationSection();
		for (Map.Entry<?, ?> e : values.entrySet()) section.set(String.valueOf(e.getKey()), fromYaml(e.getValue()));
		return section;
	}

	private static Object toYaml(Object value) {
		Map<String, Object> data = new LinkedHashMap<>();
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object o : (List<?>) value) list.add(toYaml(o));
			return list;
		} else if (value instanceof ItemStack) {
			ItemStack item = (ItemStack) value;
			// Items are written as "==: ItemStack" with only type and amount, so a display name is
			// not saved. Bukkit writes its full class name and the item meta.
			data.put("==", "ItemStack");
			data.put("type", item.getType().name());
			data.put("amount", item.getAmount());
		} else if (value instanceof ConfigurationSection) {
			for (String key : ((ConfigurationSection) value).getKeys(false)) data.put(key, toYaml(((ConfigurationSection) value).get(key)));
		} else {
			return value;
		}
		return data;
	}
}

// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private static JavaPlugin enabled;
	private File dataFolder;
	private FileConfiguration config;

	/** Called by the server that loads this plug-in, before onEnable. */
	public void init(File dataFolder) {
		this.dataFolder = dataFolder;
		enabled = this;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		// Gives the last plugin passed to init, or null, while Bukkit looks the plugin up by its
		// class.
		return type.cast(enabled);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** Read on first use from the data folder, with the jar's config.yml as defaults. */
	public FileConfiguration getConfig() {
		File file = new File(dataFolder, "config.yml");
		if (config == null) try (Reader in = file.exists() ? new FileReader(file) : new StringReader("")) {
			config = new FileConfiguration(in, new FileConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"), "UTF-8"), null));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Writes the jar's config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		dataFolder.mkdirs();
		try {
			if (!new File(dataFolder, "config.yml").exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), new File(dataFolder, "config.yml").toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

package me.MisaTec.SupplyDrop;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The enabled plugin's own config and the file it is saved to, for the classes that get no plugin
 * handed in.
 */
public class CFG {
	
	/**
	 * Looked up on every call, so a caller never keeps a config object that a reload has replaced.
	 */
	public static FileConfiguration getConfig() {
		return JavaPlugin.getPlugin(SupplyDrop.class).getConfig();
	}
	
	public static File getConfigFile() {
		return new File(JavaPlugin.getPlugin(SupplyDrop.class).getDataFolder(), "config.yml");
	}
}

/*
 * Runs the supply-drop plugin. On enable it registers three listeners, loads the config, and
 * writes default settings for any loaded world that has none. It can also remove config sections
 * for worlds that are not loaded. It then starts one timed task per active, loaded world. Each
 * task fires a SupplyDropEvent and schedules its successor. The static worldSchedulerList decides
 * whether a chain continues, and worldScheduler holds each world's latest task id. On disable,
 * chests collected in the static list are emptied and removed if the config asks for it.
 */
package me.MisaTec.SupplyDrop;

import commands.LootArg;
import commands.SupplyDropCommand;

import events.DropEvent;
import events.PlayerEmptyChest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import myEvents.SupplyDropEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SupplyDrop extends JavaPlugin {
	/**
	 * Section-sign codes colour the prefix green and then reset formatting.
	 */
	public static final String tag = "§2[SupplyDrop]§r ";
	
	/**
	 * Each reschedule overwrites the world's entry, so it always holds the id of the pending task.
	 */
	public static HashMap<String, Integer> worldScheduler = new HashMap<String, Integer>();
	/**
	 * Both startScheduler and each running task check membership here, so removing a name makes
	 * the pending task do nothing and schedule no successor.
	 */
	public static List<String> worldSchedulerList = new ArrayList<String>();
	public static List<Chest> chests = new ArrayList<Chest>();
	
	public void onEnable() {
		registerEvents();
		
		saveDefaultConfig();
		// saveDefaultConfig writes the bundled file only when none exists; copyDefaults lets the
		// next saveConfig also write bundled keys missing from the file.
		getConfig().options().copyDefaults(true);
		
		// This must run before startSchedulers so every loaded world has its keys before they are
		// read.
		setupWorlds();
		
		startSchedulers();
	}
	
	public void onDisable() {
		removeChests();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			if(cmd.getName().equalsIgnoreCase("supplydrop")) {
				Player p = (Player) sender;
				if(p.hasPermission("supplydrop.use"))
					new SupplyDropCommand(p, args, this).execute();
			}
		} else {
			sender.sendMessage("You have to be a player to use this command.");
		}
		
		// Always true, so Bukkit never prints usage text, even for a player without the
		// permission.
		return true;
	}
	
	private void registerEvents() {
		PluginManager pm = Bukkit.getPluginManager();
		
		pm.registerEvents(new LootArg(), this);
		pm.registerEvents(new DropEvent(), this);
		pm.registerEvents(new PlayerEmptyChest(), this);
	}
	
	private void setupWorlds() {
		List<String> worldList = new ArrayList<String>();
		
		for(World w : Bukkit.getWorlds()) {
			String worldName = w.getName();
			
			worldList.add(w.getName());
			
			// Only worlds without a section get defaults, so edited values survive restarts.
			if(!getConfig().contains("worlds." + worldName)) {
				getConfig().set("worlds." + worldName + ".active", false);
				getConfig().set("worlds." + worldName + ".min-range", 250);
				getConfig().set("worlds." + worldName + ".max-range", 500);
				getConfig().set("worlds." + worldName + ".min-time", 15);
				getConfig().set("worlds." + worldName + ".max-time", 45);
				getConfig().set("worlds." + worldName + ".x", w.getSpawnLocation().getBlockX());
				getConfig().set("worlds." + worldName + ".z", w.getSpawnLocation().getBlockZ());
				getConfig().set("worlds." + worldName + ".content", "");
				getConfig().set("worlds." + worldName + ".alert-server-wide", true);
			}
		}
		
		if(getConfig().getBoolean("config.delete-non-existing-worlds")) {
			ConfigurationSection cs = getConfig().getConfigurationSection("worlds");
			for(String name : cs.getKeys(false)) {
				if(!worldList.contains(name))
					getConfig().set("worlds." + name, null);
			}
		}
		
		saveConfig();
	}
	
	private void startSchedulers() {
		ConfigurationSection cs = getConfig().getConfigurationSection("worlds");
		// The loop reads config keys, so a key whose world is not loaded is skipped.
		for(String name : cs.getKeys(false)) {
			if(getConfig().getBoolean("worlds." + name + ".active") && Bukkit.getWorld(name) != null) {
				worldSchedulerList.add(name);
				startScheduler(Bukkit.getWorld(name));
			}
		}
	}
	
	private void startScheduler(World w) {
		if(worldSchedulerList.contains(w.getName())) {
			int minTime = getConfig().getInt("worlds." + w.getName() + ".min-time"), maxTime = getConfig().getInt("worlds." + w.getName() + ".max-time");
			// nextInt(max - min) yields 0 to max-min-1, so with 15 and 45 the delay is 16 to 45
			// minutes; max-time must exceed min-time because the bound must be positive.
			int time = (new Random().nextInt(maxTime - minTime) + minTime) + 1;
			// At 20 ticks per second a 16 minute delay becomes 16*1200 - 600 = 18600 ticks.
			int sched = Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
				public void run() {
					if(worldSchedulerList.contains(w.getName())) {
						Bukkit.getPluginManager().callEvent(new SupplyDropEvent(w));
						
						// Each firing schedules the next drop with a fresh random delay, forming
						// an open-ended chain per world.
						startScheduler(w);
					}
				}
			// minutes to ticks, 30 seconds earlier
			}, (time * 20 * 60) - 30 * 20);
			worldScheduler.put(w.getName(), sched);
		}
	}
	
	private void removeChests() {
		// Only with this flag set are tracked chests emptied and replaced with air; otherwise they
		// stay in the world.
		if(getConfig().getBoolean("config.remove-chest-by-reload")) {
			for(Chest chest : chests) {
				chest.getBlockInventory().clear();
				chest.getBlock().setType(Material.AIR);
			}	
		} else {
			return;
		}
			
		
	}
}

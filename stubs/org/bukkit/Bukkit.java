// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static List<World> getWorlds() {
		return server.worlds;
	}

	public static World getWorld(String name) {
		for (World w : server.worlds) if (w.getName().equals(name)) return w;
		return null;
	}

	public static List<Player> getOnlinePlayers() {
		return server.players;
	}

	/**
	 * Any size is accepted in this stub, unlike Bukkit, which requires a multiple of 9.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(holder, size, title);
	}
}

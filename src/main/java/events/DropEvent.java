/*
 * Reacts to each SupplyDropEvent that is not cancelled. It first messages players with the drop
 * point, then uses the plugin's scheduler to place a chest on top of that column. The chest is
 * filled with one kit drawn from the world's content section and then added to the shared
 * SupplyDrop.chests list.
 */
package events;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.MisaTec.SupplyDrop.CFG;
import me.MisaTec.SupplyDrop.SupplyDrop;

import myEvents.SupplyDropEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class DropEvent implements Listener {

	/**
	 * Announces the drop, and 30 seconds later (the lead both timers subtract) lands a chest with
	 * one of the world's kits on the ground at the drop point.
	 */
	@EventHandler
	public void onSupplyDrop(SupplyDropEvent e) {
		if(e.isCancelled()) return;
		World w = e.getWorld();
		Location loc = e.getLocation();
		String msg = SupplyDrop.tag + "A supply drop lands in " + w.getName() + " at X " + loc.getBlockX() + " Z " + loc.getBlockZ() + " in 30 seconds!";
		// With worlds.<name>.alert-server-wide true, every online player is told; otherwise only
		// the players standing in the drop's own world get the message.
		for(Player p : CFG.getConfig().getBoolean("worlds." + w.getName() + ".alert-server-wide") ? Bukkit.getOnlinePlayers() : w.getPlayers()) {
			p.sendMessage(msg);
		}
		Bukkit.getScheduler().scheduleSyncDelayedTask(JavaPlugin.getPlugin(SupplyDrop.class), new Runnable() {
			public void run() {
				// The column height is read when the task runs, 600 ticks after the announcement,
				// so any change to the column in between decides where the chest sits.
				Block block = w.getBlockAt(loc.getBlockX(), w.getHighestBlockYAt(loc), loc.getBlockZ());
				block.setType(Material.CHEST);
				// The state is cast only after setType, because only a block that is already a
				// chest yields a Chest state.
				Chest chest = (Chest) block.getState();
				for(ItemStack item : pickKit(w)) {
					chest.getInventory().addItem(item);
				}
				SupplyDrop.chests.add(chest);
			}
		}, 600);
	}
	
	/**
	 * One kit's items, picked at random with the kits' chance values as weights.
	 */
	@SuppressWarnings("unchecked")
	private List<ItemStack> pickKit(World w) {
		ConfigurationSection kits = CFG.getConfig().getConfigurationSection("worlds." + w.getName() + ".content");
		if(kits != null) {
			int total = 0;
			for(String kit : kits.getKeys(false)) total += kits.getInt(kit + ".chance");
			// Example: kits a=3 and b=1 give total 4, so r lies in [0,4). The first loop step
			// leaves r below 0 only when r started below 3, so a wins 3 times in 4. With no kits,
			// or all chances 0, r stays 0, nothing goes below 0, and the empty list is returned.
			double r = new Random().nextDouble() * total;
			for(String kit : kits.getKeys(false)) {
				r -= kits.getInt(kit + ".chance");
				if(r < 0) return (List<ItemStack>) kits.getList(kit + ".content");
			}
		}
		return new ArrayList<ItemStack>();
	}
}

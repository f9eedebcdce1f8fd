/*
 * Toggles supply drops for the player's current world by flipping and saving the
 * worlds.<name>.active flag. Turning a world on adds it to SupplyDrop.worldSchedulerList and
 * starts a self-renewing delayed task that fires a SupplyDropEvent. Turning it off cancels the
 * task id stored in SupplyDrop.worldScheduler and takes the world out of both collections. It can
 * also clear and remove the tracked chests.
 */
package commands;

import java.io.IOException;
import java.util.Iterator;
import java.util.Random;

import me.MisaTec.SupplyDrop.CFG;
import me.MisaTec.SupplyDrop.SupplyDrop;

import myEvents.SupplyDropEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;

public class ActivateArg {

	public void execute(Player p, SupplyDrop plugin) {
		String worldName = p.getWorld().getName();
		// A missing flag reads as false, so the first toggle turns the world on.
		boolean active = !CFG.getConfig().getBoolean("worlds." + worldName + ".active");
		CFG.getConfig().set("worlds." + worldName + ".active", active);
		if(active == true) {
			p.sendMessage(SupplyDrop.tag + ChatColor.GOLD + worldName + ChatColor.RESET + " active: " + ChatColor.DARK_GREEN + active);
			SupplyDrop.worldSchedulerList.add(worldName);
			startScheduler(p.getWorld(), plugin);
		}else {
			p.sendMessage(SupplyDrop.tag + ChatColor.GOLD + worldName + ChatColor.RESET + " active: " + ChatColor.DARK_RED + active);
			Bukkit.getScheduler().cancelTask(SupplyDrop.worldScheduler.get(worldName));
			SupplyDrop.worldScheduler.remove(worldName);
			SupplyDrop.worldSchedulerList.remove(worldName);
			System.out.println(CFG.getConfig().getBoolean("config.remove-chest-by-deactivate")); 
			if(CFG.getConfig().getBoolean("config.remove-chest-by-deactivate")) {
				  // Each chest in the shared set is emptied, turned to air and dropped from the
				  // set, whatever its world. Removing through the iterator lets the set shrink
				  // while it is walked without a ConcurrentModificationException.
				  Iterator<Chest> itr = SupplyDrop.chests.iterator();
				  while(itr.hasNext()) {
				   Chest chest = itr.next();
				   chest.getInventory().clear();
				   chest.getBlock().setType(Material.AIR);
				   itr.remove();
				   }
				 }
		}
		try {
			CFG.getConfig().save(CFG.getConfigFile());
		} catch (IOException e) {
			p.sendMessage(ChatColor.DARK_RED + "Something went wrong :/ look at the console for more informations");
			e.printStackTrace();
		}
	}
	
	private void startScheduler(World w, SupplyDrop plugin) {
		if(SupplyDrop.worldSchedulerList.contains(w.getName())) {
			int minTime = CFG.getConfig().getInt("worlds." + w.getName() + ".min-time");
			int maxTime = CFG.getConfig().getInt("worlds." + w.getName() + ".max-time");
			// nextInt needs a positive bound, so max-time must exceed min-time. For example, 10
			// and 20 give 10 to 19 minutes, and 15 minutes becomes 15*20*60-600 = 17400 ticks.
			int time = new Random().nextInt(maxTime - minTime) + minTime;
			// delay in ticks: minutes converted to ticks, minus 600 ticks (30 seconds)
			int sched = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

				@Override
				public void run() {
					// Checked again when the task fires, so a world turned off in the meantime
					// gets no drop and no next task. Otherwise each run schedules the next one.
					if(SupplyDrop.worldSchedulerList.contains(w.getName())) {
						Bukkit.getPluginManager().callEvent(new SupplyDropEvent(w));
						startScheduler(w, plugin);
					}
				}
			}, time*20*60 - 600);
			// Only the latest task id per world is kept, and that is the one deactivation cancels.
			SupplyDrop.worldScheduler.put(w.getName(), sched);
		}
	}

}

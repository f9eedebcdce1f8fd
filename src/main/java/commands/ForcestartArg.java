/*
 * Fires a SupplyDropEvent in the player's world at once, without checking the active flag or the
 * schedule.
 */
package commands;

import me.MisaTec.SupplyDrop.SupplyDrop;

import myEvents.SupplyDropEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ForcestartArg {

	public void execute(Player p) {
		p.sendMessage(SupplyDrop.tag + "You started a Supplydrop");
		Bukkit.getPluginManager().callEvent(new SupplyDropEvent(p.getWorld()));
	}

}

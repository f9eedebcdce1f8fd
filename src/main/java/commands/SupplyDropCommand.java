/*
 * Holds one use of the sd command and dispatches it. With no arguments it prints help, and a
 * single argument picks the loot, activate or forcestart handler, case-insensitively. Any other
 * input does nothing.
 */
package commands;

import me.MisaTec.SupplyDrop.SupplyDrop;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class SupplyDropCommand {
	
	private Player p;
	private String[] args;
	private SupplyDrop plugin;
	
	public SupplyDropCommand(Player p, String[] args, SupplyDrop plugin) {
		this.p = p;
		this.args = args;
		this.plugin = plugin;
	}
	
	public void execute() {
		if(args.length == 0) {
			p.sendMessage("Commands for Supplydrop:");
			p.sendMessage(ChatColor.GOLD + "/sd loot " + ChatColor.RESET + "opens a GUI to put the loot in for the supply drop");
			p.sendMessage(ChatColor.GOLD + "/sd activate " + ChatColor.RESET + "disables/enables the plugin in your world");
		}
		// Each handler is a new object per call, while LootArg keeps its progress in static
		// fields.
		if(args.length == 1) {
			if(args[0].equalsIgnoreCase("loot")) {
				new LootArg().execute(p);
			}else if(args[0].equalsIgnoreCase("activate")) {
				new ActivateArg().execute(p, plugin);
			}else if(args[0].equalsIgnoreCase("forcestart")) {
				new ForcestartArg().execute(p);
			}
		}
	}

}

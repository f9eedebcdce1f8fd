/*
 * Drives a chest-GUI editor for per-world loot kits. A Worlds menu lists each loaded world, and a
 * Kits menu lists that world's kits plus a Create new Kit button. A kit's items are edited in a
 * 27-slot inventory and written to config when it closes, and a new kit's name comes from the
 * player's next chat message. Progress lives in static fields, so the instance that opens the menu
 * and the registered listener share one state, with one tracked player per step.
 */
package commands;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.MisaTec.SupplyDrop.CFG;
import me.MisaTec.SupplyDrop.SupplyDrop;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LootArg implements Listener{

	/**
	 * The player whose next inventory close saves a kit; cleared once the save runs.
	 */
	private static Player playerclose;
	private static Player playerclick;
	/**
	 * The player whose next chat line is taken as a new kit name.
	 */
	private static Player playerchat;
	private static World selectedworld;
	private static String kitname;
	
	public void execute(Player p) {
		Inventory inv = Bukkit.createInventory(null, 54, "Worlds");
		ItemStack stack = new ItemStack(Material.WOOL);
		ItemMeta meta = stack.getItemMeta();
		for(World world : Bukkit.getWorlds()) {
			meta.setDisplayName(world.getName());
			stack.setItemMeta(meta);
			inv.addItem(stack);
		}
		p.openInventory(inv);
		// Set after opening, so only this player's clicks in the menus are handled.
		playerclick = p;
	}

	@EventHandler
	public void onPlayerClickInventory(InventoryClickEvent e) {
		if(e.getWhoClicked() instanceof Player) {
			Player p = (Player) e.getWhoClicked();
			if(p == playerclick) {
				if(e.getInventory().getName().equals("Worlds")) {
					// An equal slot and raw slot means the click landed in the top menu, not in
					// the player's own inventory.
					if(e.getSlot() == e.getRawSlot()) {
						e.setCancelled(true);
						if(e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) return;
						ConfigurationSection cs = CFG.getConfig().getConfigurationSection("worlds." + e.getCurrentItem().getItemMeta().getDisplayName() + ".content");
						Inventory inv = Bukkit.createInventory(null, 54, "Kits");
						ItemStack stack = new ItemStack(Material.IRON_SWORD);
						ItemMeta meta = stack.getItemMeta();
						meta.setDisplayName("Create new Kit");
						stack.setItemMeta(meta);
						// Slot 53 is the last of 54, which keeps the create button apart from the
						// kit entries filled in from slot 0.
						inv.setItem(53, stack);
						stack.setType(Material.WOOL);
						if(cs != null) {
							for(String s : cs.getKeys(false)) {
								meta.setDisplayName(s);
								stack.setItemMeta(meta);
								inv.addItem(stack);
							}
						}
						// The world is looked up by the clicked item's display name, which execute
						// set to the world name.
						selectedworld = Bukkit.getWorld(e.getCurrentItem().getItemMeta().getDisplayName());
						p.closeInventory();
						p.openInventory(inv);
					}
				}
				if(e.getInventory().getName().equals("Kits")) {
					e.setCancelled(true);
					if(e.getCurrentItem() == null || e.getSlot() != e.getRawSlot()) return;
					if(e.getCurrentItem().getType() == Material.IRON_SWORD) {
						playerchat = p;
						p.closeInventory();
						p.sendMessage(SupplyDrop.tag + "Write a name for the kit. Dont use space!\n Use _ or - instead!");
					}
					if(e.getCurrentItem().getType() == Material.WOOL) {
						kitname = e.getCurrentItem().getItemMeta().getDisplayName();
						// The stored list becomes the starting contents of a 27-slot editor titled
						// with the kit name.
						List<ItemStack> stackList = (List<ItemStack>) CFG.getConfig().getList("worlds." + selectedworld.getName() + ".content." + kitname + ".content");
						Inventory inv = Bukkit.createInventory(null, 27, kitname);
						for(ItemStack stack : stackList) {
							inv.addItem(stack);
						}
						p.closeInventory();
						p.openInventory(inv);
						playerclose = p;
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e) {
		Player p = e.getPlayer();
		if(p == playerchat) {
			// Cancelling keeps the name out of public chat. The whole message, spaces included,
			// becomes both the editor title and the config key.
			e.setCancelled(true);
			String kitname = e.getMessage();
			Inventory inv = Bukkit.createInventory(null, 27, kitname);
			p.openInventory(inv);
			playerchat = null;
			playerclose = p;
			LootArg.kitname = kitname;
		}
	}
	
	@EventHandler
	public void onPlayerCloseInventory(InventoryCloseEvent e) {
		if(e.getPlayer() instanceof Player) {
			Player p = (Player) e.getPlayer();
			if(p == playerclose) {
				List<ItemStack> stackList = new ArrayList<>();
				for(ItemStack stack : e.getInventory().getContents()) {
					if(stack != null) stackList.add(stack);
				}
				playerclose = null;
				// Only a new kit gets the default chance of 1; an existing kit keeps its chance.
				if(!CFG.getConfig().contains("worlds." + selectedworld.getName() + ".content." + kitname))
				CFG.getConfig().set("worlds." + selectedworld.getName() + ".content." + kitname + ".chance", 1);
				CFG.getConfig().set("worlds." + selectedworld.getName() + ".content." + kitname + ".content", stackList);
				// Closing with no items deletes the kit's whole section, for example
				// worlds.world.content.myKit with both its chance and its content.
				if(stackList == null || stackList.isEmpty()) CFG.getConfig().set("worlds." + selectedworld.getName() + ".content." + kitname, null);
				try {
					CFG.getConfig().save(CFG.getConfigFile());
				} catch (IOException ex) {
					p.sendMessage(ChatColor.DARK_RED + "Couldnt save Config.");
					ex.printStackTrace();
				}
			    p.sendMessage(SupplyDrop.tag + "Loot saved.");
			}
		}
	}
}

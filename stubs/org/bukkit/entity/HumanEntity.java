// Stand-in for the Bukkit API: someone who opens and closes inventories; what opens is printed to the console server's output.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class HumanEntity {
	protected final String name;
	protected final PrintStream out;
	private Inventory open;

	public HumanEntity(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	/** The inventory open before this one, or null. */
	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		inventory.getViewers().add(this);
		out.println("[" + name + "] opened " + inventory.getName());
		for (int slot = 0; slot < inventory.getContents().length; slot++) {
			ItemStack item = inventory.getItem(slot);
			String display = item == null ? null : item.getItemMeta().getDisplayName();
			if (item != null) out.println(slot + ": " + item.getType() + " x" + item.getAmount() + (display == null ? "" : " \"" + display + "\""));
		}
	}

	/** Fires InventoryCloseEvent while this one is still a viewer. */
	public void closeInventory() {
		Inventory closing = open;
		if (closing == null) return;
		open = null;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closing));
		closing.getViewers().remove(this);
	}
}

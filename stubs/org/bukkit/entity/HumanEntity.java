// Stand-in for Bukkit's HumanEntity.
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

	/**
	 * Null when nothing is open, unlike Bukkit, which returns a view of the player's own
	 * inventory.
	 */
	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		inventory.getViewers().add(this);
		out.println("[" + name + "] opened " + inventory.getName());
		ItemStack[] items = inventory.getContents();
		for (int slot = 0; slot < items.length; slot++) if (items[slot] != null) out.println(slot + ": " + items[slot]);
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

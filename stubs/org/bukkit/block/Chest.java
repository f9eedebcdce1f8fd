// Stand-in for Bukkit's Chest.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest {
	private final Block block;
	private final Inventory inventory = new Inventory(this, 27, "Chest");

	Chest(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getBlockInventory() {
		return inventory;
	}
}

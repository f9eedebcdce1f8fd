/*
 * Removes a tracked supply-drop chest once a player closes it with every slot empty. Other viewing
 * players are closed out, the block becomes air and the chest leaves SupplyDrop.chests.
 */
package events;

import me.MisaTec.SupplyDrop.SupplyDrop;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PlayerEmptyChest implements Listener {

	@EventHandler
	public void onPlayerEmptyChest(InventoryCloseEvent e) {
		if(e.getInventory().getHolder() instanceof Chest && inventoryEmpty(e.getInventory())) {
			if(SupplyDrop.chests.contains(e.getInventory().getHolder())) {
				// Other viewers are closed first, so none keeps an open view of a block about to
				// disappear.
				for(HumanEntity ent : e.getViewers()) {
					if(ent instanceof Player) {
						if(ent != e.getPlayer()) {
							ent.closeInventory();
						}
					}
				}
				((Chest) e.getInventory().getHolder()).getBlock().setType(Material.AIR);
				SupplyDrop.chests.remove(e.getInventory().getHolder());
			}
		}
	}
	
	private boolean inventoryEmpty(Inventory inv) {
		for(ItemStack item : inv.getContents()) {
			// A single non-null slot is enough to keep the chest.
			if(item != null) return false;
		}
		return true;
	}
	
}

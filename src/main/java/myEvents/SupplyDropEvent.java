/*
 * Describes one supply drop for a world and fixes its location at construction time, reading that
 * world's settings through CFG. The point is a random offset from the configured centre. It is
 * retried until the block under the surface is not air and its biome is not listed in
 * config.blocked-biomes. Listeners read the world and point through the getters.
 */
package myEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.MisaTec.SupplyDrop.CFG;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

public class SupplyDropEvent extends Event{
	private boolean cancelled;
	private World world;
	private Location dropPoint;
	private Inventory inv;
	
	private static final HandlerList handlers = new HandlerList();
	
    public SupplyDropEvent(World world){
        this.world = world;
        this.cancelled = false;
        // Computed eagerly, so every constructed event already has a location.
        this.dropPoint = calculateDropPoint();
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    } 
    
    public boolean isCancelled(){
    	return this.cancelled;
    }
    
    public void setCancelled(boolean bol){
    	this.cancelled = bol;
    }
    
    public World getWorld(){
    	return this.world;
    }
    
    public Location getLocation(){
    	return this.dropPoint;
    }
    
    public Inventory getInventory(){
    	return this.inv;
    }
    
    private Location calculateDropPoint(){
    	int minRange = CFG.getConfig().getInt("worlds." + world.getName() + ".min-range"), maxRange = CFG.getConfig().getInt("worlds." + world.getName() + ".max-range"), startX = CFG.getConfig().getInt("worlds." + world.getName() + ".x"), startZ = CFG.getConfig().getInt("worlds." + world.getName() + ".z"); 
		// Each axis gets an offset from min-range to max-range minus one, such as 250 to 499 with
		// the defaults.
		int x = (new Random().nextInt(maxRange - minRange) + minRange), z = (new Random().nextInt(maxRange - minRange) + minRange);
		
		// A coin toss flips each sign, so with centre x 0 an offset of 300 can land at -300.
		if(new Random().nextBoolean()){
			x = -x;
		}
		if(new Random().nextBoolean()){
			z = -z;
		}
		
		// Y stays fixed at 256 in the returned location rather than using the surface height.
		Location loc = new Location(world, startX + x, 256, startZ + z);
		List<Biome> blockedBiome = new ArrayList<Biome>();
		for(String name : CFG.getConfig().getStringList("config.blocked-biomes")){
			// Biome.valueOf throws IllegalArgumentException for a name that is not an enum
			// constant.
			blockedBiome.add(Biome.valueOf(name));
		}
		// The block just below the value from getHighestBlockYAt is the one tested for air and
		// biome.
		Location surface = new Location(loc.getWorld(), loc.getBlockX(), loc.getWorld().getHighestBlockYAt(loc) - 1, loc.getBlockZ());
		// retry until the ground is solid and the biome is allowed
		if(surface.getBlock() != null && surface.getBlock().getType() != Material.AIR && !blockedBiome.contains(surface.getBlock().getBiome())){
			return loc;
		}else{
			// Each failed attempt recurses with fresh offsets and rebuilds the blocked-biome list.
			return calculateDropPoint();
		}
    }
}

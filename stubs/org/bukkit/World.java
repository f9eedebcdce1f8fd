// Stand-in for Bukkit's World: flat, one biome, ground up to Y 63, air above.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class World {
	private final String name;
	private final Biome biome;
	private final Map<String, Block> blocks = new HashMap<>();

	public World(String name, Biome biome) {
		this.name = name;
		this.biome = biome;
	}

	public String getName() {
		return name;
	}

	/**
	 * Always 0, 64, 0 here; Bukkit returns the world's set spawn.
	 */
	public Location getSpawnLocation() {
		return new Location(this, 0, 64, 0);
	}

	public Biome getBiome(int x, int z) {
		return biome;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(getBiome(x, z), y >= 0 && y < 64 ? Material.GRASS : Material.AIR));
	}

	/** One above the highest block that is not air, 0 for an empty column. */
	public int getHighestBlockYAt(Location loc) {
		for (int y = 255; y >= 0; y--) {
			if (getBlockAt(loc.getBlockX(), y, loc.getBlockZ()).getType() != Material.AIR) return y + 1;
		}
		return 0;
	}

	public List<Player> getPlayers() {
		List<Player> here = new ArrayList<>();
		for (Player p : Bukkit.getOnlinePlayers()) if (p.getWorld() == this) here.add(p);
		return here;
	}
}

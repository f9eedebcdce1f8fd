// Stand-in for the Bukkit API: a block of a stand-in world; a CHEST block holds one Chest.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type;
	private Chest chest;

	public Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		chest = type == Material.CHEST ? new Chest(this) : null;
		world.keep(x, y, z, this);
	}

	public Biome getBiome() {
		return world.getBiome(x, z);
	}

	public Chest getState() {
		return chest;
	}
}

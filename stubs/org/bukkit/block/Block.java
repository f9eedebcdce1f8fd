// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private final Biome biome;
	private Material type;
	private Chest chest;

	public Block(Biome biome, Material type) {
		this.biome = biome;
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		chest = type == Material.CHEST ? new Chest(this) : null;
	}

	public Biome getBiome() {
		return biome;
	}

	/**
	 * A shared Chest or null here; Bukkit returns a fresh snapshot.
	 */
	public Chest getState() {
		return chest;
	}
}

// Stand-in for the Bukkit API: the biomes of the stand-in worlds and of config.yml.
package org.bukkit.block;

public enum Biome {
	PLAINS, HELL, OCEAN
}

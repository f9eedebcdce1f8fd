// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	AIR, GRASS, CHEST, WOOL, IRON_SWORD, DIAMOND, BREAD
}

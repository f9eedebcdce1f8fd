// Stand-in for the Bukkit API: the materials the plug-in names, the ground's and a few items for kits.
package org.bukkit;

public enum Material {
	AIR, GRASS, CHEST, WOOL, IRON_SWORD, DIAMOND, BREAD, IRON_INGOT, ARROW
}

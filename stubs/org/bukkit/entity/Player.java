// Stand-in for Bukkit's Player: an op has every permission, others none.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender {
	private final boolean op;
	private World world;

	public Player(String name, World world, boolean op, PrintStream out) {
		super(name, out);
		this.world = world;
		this.op = op;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * Bukkit has no setWorld; there, players change worlds by teleporting.
	 */
	public void setWorld(World world) {
		this.world = world;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
}

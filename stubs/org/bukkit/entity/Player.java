// Stand-in for the Bukkit API: a player; an op has every permission, others none. Messages go to the console server's output.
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

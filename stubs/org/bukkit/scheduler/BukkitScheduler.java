// Stand-in for Bukkit's BukkitScheduler.
package org.bukkit.scheduler;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Integer, Long> due = new TreeMap<>();
	private final Map<Integer, Runnable> tasks = new TreeMap<>();
	private long now;
	private int lastId;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		due.put(++lastId, now + delay);
		tasks.put(lastId, task);
		return lastId;
	}

	public void cancelTask(int id) {
		due.remove(id);
		tasks.remove(id);
	}

	/**
	 * Stands in for the server's tick loop: due tasks run earliest first, lower id on ties.
	 */
	public void tick(long ticks) {
		long end = now + ticks;
		while (true) {
			Integer next = null;
			for (Integer id : due.keySet()) {
				if (due.get(id) <= end && (next == null || due.get(id) < due.get(next))) next = id;
			}
			if (next == null) break;
			now = Math.max(now, due.remove(next));
			tasks.remove(next).run();
		}
		now = end;
	}
}

// Stand-in for the Bukkit API: what PluginManager.callEvent hands to the listeners.
package org.bukkit.event;

public abstract class Event {
	public HandlerList getHandlers() {
		return null;
	}
}

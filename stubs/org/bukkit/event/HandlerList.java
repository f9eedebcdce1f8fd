// Stand-in for the Bukkit API: the stand-in PluginManager finds handlers itself, so this holds nothing.
package org.bukkit.event;

public class HandlerList {
}

// Stand-in for the Minecraft server: loads the plug-in of plugin.yml and lets a person play the player on standard input.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	/**
	 * Two fixed worlds exist here, whereas Bukkit loads its worlds from the server's settings.
	 */
	final List<World> worlds = Arrays.asList(new World("world", Biome.PLAINS), new World("world_nether", Biome.HELL));
	public final List<Player> players = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Player player;
	private final CommandSender console;
	private final JavaPlugin plugin;

	/** Starts the worlds and the op player "player", then enables the plug-in with its data folder in pluginsFolder. */
	@SuppressWarnings("unchecked")
	public Server(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
		// Each new Server replaces the static one, which allows restarts; Bukkit's setServer
		// refuses to set a second server.
		Bukkit.server = this;
		player = new Player("player", worlds.get(0), true, out);
		players.add(player);
		console = message -> out.println("[console] " + message);
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (String name : declared.keySet()) {
			Command command = new Command(name);
			commands.put(name, command);
			for (Object alias : (List<?>) declared.get(name).getOrDefault("aliases", Collections.emptyList())) commands.put(alias.toString(), command);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public void command(CommandSender sender, String label, String[] args) {
		Command command = commands.get(label.toLowerCase());
		// Bukkit's own reply to an unknown command is longer than this text.
		if (command == null) sender.sendMessage("Unknown command");
		else plugin.onCommand(sender, command, label, args);
	}

	/** Carries out one console line; false once the server has stopped. */
	public boolean handle(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
			case ":console":
				command(console, words[1], Arrays.copyOfRange(words, 2, words.length));
				break;
			case ":click":
				pluginManager.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[1])));
				break;
			case ":put":
				player.getOpenInventory().addItem(new ItemStack(Material.valueOf(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
				break;
			case ":take":
				player.getOpenInventory().setItem(Integer.parseInt(words[1]), null);
				break;
			case ":close":
				player.closeInventory();
				break;
			case ":open":
				World world = player.getWorld();
				int x = Integer.parseInt(words[1]), z = Integer.parseInt(words[2]);
				Block block = world.getBlockAt(x, world.getHighestBlockYAt(new Location(world, x, 0, z)) - 1, z);
				if (block.getType() == Material.CHEST) player.openInventory(((Chest) block.getState()).getInventory());
				else console.sendMessage("No chest at X " + x + " Z " + z);
				break;
			case ":tp":
				player.setWorld(Bukkit.getWorld(words[1]));
				break;
			case ":wait":
				scheduler.tick(Long.parseLong(words[1]) * 20);
				break;
			case ":stop":
				plugin.onDisable();
				return false;
			default:
				if (line.startsWith("/")) {
					command(player, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
					break;
				}
				PlayerChatEvent chat = new PlayerChatEvent(player, line);
				pluginManager.callEvent(chat);
				if (!chat.isCancelled()) console.sendMessage("<player> " + line);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return true;
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server(new File("plugins"), System.out);
		Scanner in = new Scanner(System.in, "UTF-8");
		while (in.hasNextLine()) {
			if (!server.handle(in.nextLine())) return;
		}
		server.handle(":stop");
	}
}

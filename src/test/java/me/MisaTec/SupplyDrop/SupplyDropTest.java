/*
 * JUnit tests drive the plugin through org.bukkit.Server. Each test starts a fresh server in a
 * temporary folder and feeds it console lines through run. It then checks what players and the
 * console were told, and what blocks, chests and config values resulted. Drop points are read back
 * from the announcement text by at, and the landed chest is looked up by landed at Y 64 of the
 * flat world.
 */
package me.MisaTec.SupplyDrop;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import myEvents.SupplyDropEvent;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SupplyDropTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Player messages and, once System.err is redirected here, stack traces all land in out, so a
	 * test can assert that an exchange printed nothing or no Exception.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream print = new PrintStream(out, true);
	private Server server;
	private World world;
	/**
	 * Drop point parsed by the last call to at, read by landed and by the :open lines.
	 */
	private int x, z;

	@Before
	public void start() throws Exception {
		// These plugin lists are static and outlive a server, so they are emptied before each
		// start; otherwise chests or timers from an earlier test or restart would carry over.
		SupplyDrop.chests.clear();
		SupplyDrop.worldSchedulerList.clear();
		SupplyDrop.worldScheduler.clear();
		System.setErr(print);
		server = new Server(folder.getRoot(), print);
		world = Bukkit.getWorld("world");
	}

	/**
	 * Disables the plugin through :stop, then builds a new server and plugin, so only what was
	 * saved to config.yml carries over.
	 */
	private void restart() throws Exception {
		run(":stop");
		start();
	}

	private String run(String... lines) {
		// Cleared first, so the returned text holds only what these lines produced.
		out.reset();
		for (String line : lines) server.handle(line);
		return out.toString();
	}

	private String at(String said) {
		// Takes the first "X n Z n" pair. For example, "at X -312 Z 275" sets x=-312 and z=275,
		// and the test fails if no pair is present.
		Matcher m = Pattern.compile("X (-?\\d+) Z (-?\\d+)").matcher(said);
		assertTrue(said, m.find());
		x = Integer.parseInt(m.group(1));
		z = Integer.parseInt(m.group(2));
		return said;
	}

	private Block landed() {
		// Y 64 is the first air block above the flat ground, which is where a surface chest lands.
		return world.getBlockAt(x, 64, z);
	}

	/**
	 * Writes a kit under worlds.world.content with the given weight and two of the item, in the
	 * shape pickKit reads.
	 */
	private void kit(String name, int chance, Material item) {
		CFG.getConfig().set("worlds.world.content." + name + ".chance", chance);
		CFG.getConfig().set("worlds.world.content." + name + ".content", Arrays.asList(new ItemStack(item, 2)));
	}

	@Test
	public void enableWritesWorldSectionsDropsUnloadedOnesAndStartsActiveTimers() throws Exception {
		String yml = new String(Files.readAllBytes(CFG.getConfigFile().toPath()), "UTF-8");
		assertTrue(yml, yml.contains("remove-chest-by-reload: true") && yml.contains("world_nether:\n    active: false\n    min-range: 250\n    max-range: 500\n"
				+ "    min-time: 15\n    max-time: 45\n    x: 0\n    z: 0\n    content: ''\n    alert-server-wide: true"));
		// worlds.gone matches no loaded world. It must survive the first restart while
		// delete-non-existing-worlds is false, and be gone after the second restart with it true.
		CFG.getConfig().set("config.delete-non-existing-worlds", false);
		CFG.getConfig().set("worlds.gone.active", true);
		CFG.getConfig().set("worlds.world.active", true);
		CFG.getConfig().set("worlds.world.max-time", 16);
		CFG.getConfig().save(CFG.getConfigFile());
		restart();
		// 960 seconds is 16 × 60, matching max-time 16, so an active timer must have announced a
		// drop by then.
		assertTrue(run(":wait 960").contains("A supply drop lands in world"));
		CFG.getConfig().set("config.delete-non-existing-worlds", true);
		CFG.getConfig().save(CFG.getConfigFile());
		restart();
		assertFalse(CFG.getConfig().contains("worlds.gone"));
	}

	@Test
	public void sdAnswersOnlyPlayersWithThePermissionAndKnownArguments() {
		assertTrue(run("/sd").contains("[player] §6/sd activate §rdisables/enables the plugin in your world"));
		assertEquals("", run("/sd foo", "/sd loot now"));
		assertEquals("[console] You have to be a player to use this command.\n", run(":console sd"));
		out.reset();
		// A non-op guest has no permissions, so /sd must give no reply at all.
		server.command(new Player("guest", world, false, print), "sd", new String[0]);
		assertEquals("", out.toString());
	}

	@Test
	public void activateStartsTimedDropsAndDeactivateStopsThemAndRemovesChests() throws Exception {
		assertTrue(run("/sd activate").contains("world§r active: §2true"));
		assertTrue(new String(Files.readAllBytes(CFG.getConfigFile().toPath()), "UTF-8").contains("world:\n    active: true"));
		// Default min-time 15 gives 900 s, less the 30 s lead, so no announcement may come before
		// 870 s; :wait counts seconds of 20 ticks each.
		assertEquals("", run(":wait 869"));
		// 5400 s is 90 minutes, and gaps of 15 to 45 minutes fit between 2 (90/45) and 6 (90/15)
		// drops into it.
		int drops = run(":wait 5400").split("A supply drop lands").length - 1;
		assertTrue("drops: " + drops, drops >= 2 && drops <= 6);
		Chest chest = SupplyDrop.chests.get(0);
		assertTrue(run("/sd activate").contains("world§r active: §4false"));
		assertEquals(Material.AIR, chest.getBlock().getType());
		// Deactivation must turn the tracked chest to air and leave the next hour silent.
		assertEquals("", run(":wait 3600"));
	}

	@Test
	public void forcedDropLandsAKitOnTheGroundThirtySecondsAfterItsAnnouncement() {
		kit("k", 1, Material.DIAMOND);
		// At 29 s after forcestart the chest has not landed yet; one more second lands it.
		assertTrue(at(run("/sd forcestart", ":wait 29")).contains("You started a Supplydrop"));
		// Default min-range 250 and max-range 500 bound the distance of each coordinate from 0.
		assertTrue(Math.abs(x) >= 250 && Math.abs(x) < 500 && Math.abs(z) >= 250 && Math.abs(z) < 500);
		assertEquals(Material.AIR, landed().getType());
		// :open looks one below the column's highest block, which is Y 64, where the chest now
		// sits.
		assertTrue(run(":wait 1", ":open " + x + " " + z).contains("0: DIAMOND x2"));
		assertEquals(Material.CHEST, landed().getType());
	}

	@Test
	public void dropIsAnnouncedInOtherWorldsOnlyWhenServerWide() {
		// The guest in world_nether hears of the drop in world only while alert-server-wide is
		// true.
		server.players.add(new Player("guest", Bukkit.getWorld("world_nether"), true, print));
		assertTrue(run("/sd forcestart").contains("[guest] §2[SupplyDrop]§r A supply drop lands in world"));
		CFG.getConfig().set("worlds.world.alert-server-wide", false);
		String said = run("/sd forcestart");
		assertTrue(said, said.contains("[player] §2[SupplyDrop]§r A supply drop") && !said.contains("[guest]"));
	}

	@Test
	public void dropPointIsNeverInABlockedBiomeNorAboveAir() {
		// In odd, negative X is ocean and negative Z has no ground. 100 draws that all land at
		// positive X and Z show that both kinds of point are rejected.
		World odd = new World("odd", Biome.PLAINS) {
			public Biome getBiome(int x, int z) {
				return x < 0 ? Biome.OCEAN : Biome.PLAINS;
			}

			public int getHighestBlockYAt(Location loc) {
				return loc.getBlockZ() < 0 ? 0 : super.getHighestBlockYAt(loc);
			}
		};
		// Copies world's settings so odd has ranges and timings to draw from.
		CFG.getConfig().set("worlds.odd", CFG.getConfig().get("worlds.world"));
		for (int i = 0; i < 100; i++) {
			Location loc = new SupplyDropEvent(odd).getLocation();
			assertTrue(loc.getBlockX() > 0 && loc.getBlockZ() > 0);
		}
	}

	@Test
	public void kitsArePickedByTheirChance() {
		kit("a", 3, Material.DIAMOND);
		kit("b", 1, Material.BREAD);
		// 400 drops with weights 3 and 1 should give about 300 diamond kits, and the 250 to 350
		// window allows for chance.
		for (int i = 0; i < 400; i++) Bukkit.getPluginManager().callEvent(new SupplyDropEvent(world));
		// Every one of these drops was announced at the same moment, so all of them land after 30
		// s.
		run(":wait 30");
		int diamonds = 0;
		for (Chest chest : SupplyDrop.chests) if (chest.getInventory().getItem(0).getType() == Material.DIAMOND) diamonds++;
		assertTrue("diamond kits: " + diamonds, diamonds > 250 && diamonds < 350);
	}

	@Test
	public void disableRemovesTrackedChests() {
		at(run("/sd forcestart", ":wait 30"));
		run(":stop");
		assertEquals(Material.AIR, landed().getType());
	}

	@Test
	public void lootKitIsCreatedInTheMenusAndKeptAcrossARestart() throws Exception {
		String said = run("/sd loot", ":click 9", ":click 0", ":click 9", ":click 53", "kit_a", ":put DIAMOND 5", ":put BREAD 3", ":close");
		assertTrue(said, said.contains("Loot saved.") && !said.contains("Exception"));
		restart();
		// After the restart the kit appears as a named WOOL entry, so it was written to
		// config.yml.
		assertTrue(run("/sd loot", ":click 0").contains("0: WOOL x1 \"kit_a\""));
		out.reset();
		Player player = server.players.get(0);
		// A click reporting raw slot 54 while holding a WOOL item must print nothing and open
		// nothing; the next :click 0 still shows the saved kit.
		Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player, player.getOpenInventory(), 0) {
			public int getRawSlot() {
				return 54;
			}

			public ItemStack getCurrentItem() {
				return new ItemStack(Material.WOOL);
			}
		});
		assertEquals("", out.toString());
		String kit = run(":click 0");
		assertTrue(kit, kit.contains("0: DIAMOND x5") && kit.contains("1: BREAD x3"));
	}

	@Test
	public void reopenedKitKeepsItsChanceAndAKitClosedEmptyIsDeleted() {
		kit("k", 4, Material.DIAMOND);
		// Adding BREAD to the reopened kit must keep chance 4 and give it two stacks; emptying it
		// later deletes the whole kit entry.
		run("/sd loot", ":click 0", ":click 0", ":put BREAD", ":close");
		assertEquals(4, CFG.getConfig().getInt("worlds.world.content.k.chance"));
		assertEquals(2, CFG.getConfig().getList("worlds.world.content.k.content").size());
		run("/sd loot", ":click 0", ":click 0", ":take 0", ":take 1", ":close");
		assertFalse(CFG.getConfig().contains("worlds.world.content.k"));
	}

	@Test
	public void onlyAnEmptiedDropChestTurnsToAirAndClosesOutItsOtherViewers() {
		kit("k", 1, Material.DIAMOND);
		at(run("/sd forcestart", ":wait 30"));
		Player guest = new Player("guest", world, true, print);
		// The guest views the drop chest too, and emptying and closing it must turn the block to
		// air and close the guest's view.
		guest.openInventory(landed().getState().getInventory());
		run(":open " + x + " " + z, ":take 0", ":close");
		assertEquals(Material.AIR, landed().getType());
		assertNull(guest.getOpenInventory());
		// A chest placed by hand, not by a drop, stays a chest after being opened and closed.
		world.getBlockAt(5, 64, 5).setType(Material.CHEST);
		run(":open 5 5", ":close");
		assertEquals(Material.CHEST, world.getBlockAt(5, 64, 5).getType());
		// The drop spot now holds WOOL, and :stop must leave that block as it is.
		landed().setType(Material.WOOL);
		run(":stop");
		assertEquals(Material.WOOL, landed().getType());
	}
}

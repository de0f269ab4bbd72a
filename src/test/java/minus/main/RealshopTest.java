/*
 * Loads the plug-in into a stub server and checks what it does through its YAML files, a sign's
 * lines, item frames, and the player's balance, items and messages. Before each test the shared
 * run counter is reset, the plug-in is enabled in a temporary plugins folder, a wall sign stands
 * at 0 64 0 and the player holds 100. Time moves only by server.tick, and clicks go through
 * server.callEvent. Tests that rewrite the files between ticks rely on the plug-in reading them
 * again on later runs.
 */
package minus.main;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class RealshopTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private Server server = new Server();
	private World world = server.getWorld("world");
	private Block sign = world.getBlockAt(0, 64, 0);
	private Player player = new Player();
	private Economy economy = server.getRegistration(Economy.class).getProvider();

	@Before
	public void enable() throws Exception {
		// GlobalVars.times is static and outlives a test, so without this reset the third-run rule
		// would count runs left over from earlier tests.
		GlobalVars.times = 0;
		server.load(plugins.getRoot(), getClass().getClassLoader());
		sign.setType(Material.WALL_SIGN);
		economy.balances.put(player, 100.0);
	}

	/**
	 * RealShop must match the name in plugin.yml, because the server makes the data folder from
	 * that name.
	 */
	private File file(String name) { return new File(plugins.getRoot(), "RealShop/" + name); }

	private FileConfiguration data(String name) { return YamlConfiguration.loadConfiguration(file(name)); }

	private void write(String name, String yaml) throws Exception {
		Files.write(file(name).toPath(), yaml.getBytes());
	}

	private void click(Action action, Block block, EquipmentSlot hand) throws Exception {
		server.callEvent(new PlayerInteractEvent(player, action, block, hand));
	}

	@Test
	public void enablingWritesTheDataFiles() {
		assertEquals("DIAMOND", data("config.yml").getString("shops.1.item"));
		assertTrue(file("storage.yml").exists() && file("purchase.yml").exists());
	}

	@Test
	public void threeRunsOnAFreshInstallPriceTheSignAndOpenAPeriod() {
		// 601 ticks give three runs if the task first runs at tick 1 and then every 300 ticks,
		// which are the steps thePriceTaskRules also uses.
		server.tick(601);
		assertEquals(Arrays.asList("", "1000", "87", "65"), Arrays.asList(sign.lines));
		assertEquals("[0]", data("purchase.yml").getString("purchases.1"));
	}

	@Test
	public void rightClicksOnTheShopSignBuyAtTheSignsPrice() throws Exception {
		server.tick(1);
		// Two buys spend the whole 100, take the shop's stock down to 998 and count 2 in the
		// current period.
		click(Action.RIGHT_CLICK_BLOCK, sign, EquipmentSlot.HAND);
		click(Action.RIGHT_CLICK_BLOCK, sign, EquipmentSlot.HAND);
		assertEquals(0, economy.getBalance(player), 0);
		assertEquals("[DIAMOND x1, DIAMOND x1]", player.items.toString());
		assertEquals(998, data("storage.yml").getInt("storages.1.DIAMOND"));
		assertEquals("[2]", data("purchase.yml").getString("purchases.1"));
	}

	@Test
	public void clicksThatBuyNothing() throws Exception {
		Block other = world.getBlockAt(5, 64, 5);
		other.setType(Material.WALL_SIGN);
		// The four clicks are a left click, the off hand, a block that is not a sign, and a sign
		// at another place; together they give one message.
		click(Action.LEFT_CLICK_BLOCK, sign, EquipmentSlot.HAND);
		click(Action.RIGHT_CLICK_BLOCK, sign, EquipmentSlot.OFF_HAND);
		click(Action.RIGHT_CLICK_BLOCK, world.getBlockAt(0, 63, 0), EquipmentSlot.HAND);
		click(Action.RIGHT_CLICK_BLOCK, other, EquipmentSlot.HAND);
		assertEquals("[Нет ;D]", player.messages.toString());
	}

	@Test
	public void thePriceTaskRules() throws Exception {
		ItemFrame frame = new ItemFrame(world.getBlockAt(0, 65, 0));
		ItemFrame elsewhere = new ItemFrame(world.getBlockAt(0, 66, 0));
		world.getEntities().addAll(Arrays.asList(frame, elsewhere));
		// Eleven past period counts; after the third run the oldest is gone and a new 0 is last,
		// so the length stays eleven.
		write("purchase.yml", "purchases: {'1': [1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11]}");
		write("storage.yml", "storages: {'1': {DIAMOND: 200}}");
		server.tick(1);
		assertEquals(Rotation.CLOCKWISE, frame.getRotation());
		write("storage.yml", "storages: {'1': {DIAMOND: 1600}}");
		server.tick(300);
		// The rotation follows the stock, CLOCKWISE at 200 and FLIPPED_45 at 1600, and only the
		// frame just above the sign turns.
		assertEquals(Rotation.FLIPPED_45, frame.getRotation());
		assertEquals(Rotation.NONE, elsewhere.getRotation());
		assertEquals("87", sign.lines[2]);
		write("storage.yml", "storages: {'1': {DIAMOND: 0}}");
		server.tick(300);
		// The balance is set after the ticks so that only the click meets it; with the stock
		// written as 0, the click neither charges nor gives an item.
		economy.balances.put(player, 2e9);
		assertEquals("[2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0]", data("purchase.yml").getString("purchases.1"));
		click(Action.RIGHT_CLICK_BLOCK, sign, EquipmentSlot.HAND);
		assertEquals(2e9, economy.getBalance(player), 0);
		assertTrue(player.items.isEmpty());
	}
}

// Stand-in for a Bukkit server with one world "world" and one Economy, being also its plug-in manager,
// scheduler and services: it loads a plug-in, hands it events and drives it by ticks.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final World world = new World();
	private final Economy economy = new Economy();
	private final Map<String, JavaPlugin> plugins = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long now;

	public Server() { Bukkit.server = this; }

	public Server getPluginManager() { return this; }

	public Server getScheduler() { return this; }

	public Server getServicesManager() { return this; }

	public World getWorld(String name) { return name.equals("world") ? world : null; }

	public JavaPlugin getPlugin(String name) { return plugins.get(name); }

	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// Bukkit's scheduler runs a task with a delay of 0 on the next tick, but this stub runs a
		// task only when the tick count equals its due time, so a delay of 0 or less never runs.
		tasks.put(task, new long[] { now + delay, period });
	}

	public Server getRegistration(Class<?> service) { return this; }

	public Economy getProvider() { return economy; }

	public void load(File pluginsFolder, ClassLoader loader) throws ReflectiveOperationException {
		FileConfiguration description = YamlConfiguration.load(loader.getResourceAsStream("plugin.yml"));
		String name = description.getString("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
		File dataFolder = new File(pluginsFolder, name);
		dataFolder.mkdirs();
		plugin.init(this, name, dataFolder);
		plugins.put(name, plugin);
		plugin.onEnable();
	}

	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					// An exception from a handler leaves here as an InvocationTargetException,
					// whereas Bukkit logs it and goes on to the next handler.
					method.invoke(listener, event);
				}
			}
		}
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			now++;
			for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
				if (task.getValue()[0] == now) {
					task.getValue()[0] += task.getValue()[1];
					try {
						task.getKey().run();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// Arguments: the plug-in's jar and the player's money.
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n%6$s");
		Server server = new Server();
		Player player = new Player();
		server.economy.balances.put(player, Double.valueOf(args[1]));
		URL[] jar = { new File(args[0]).toURI().toURL() };
		server.load(new File("plugins"), new URLClassLoader(jar, Server.class.getClassLoader()));
		Scanner in = new Scanner(System.in);
		while (in.hasNext()) {
			String command = in.next();
			if (command.equals("tick")) {
				server.tick(in.nextInt());
				continue;
			}
			Block block = server.world.getBlockAt(in.nextInt(), in.nextInt(), in.nextInt());
			if (command.equals("sign")) {
				block.setType(Material.WALL_SIGN);
			} else if (command.equals("frame")) {
				server.world.getEntities().add(new ItemFrame(block));
			} else if (command.equals("click")) {
				server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block, EquipmentSlot.HAND));
			}
		}
		for (JavaPlugin plugin : server.plugins.values()) {
			plugin.onDisable();
		}
	}
}

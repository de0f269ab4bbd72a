/*
 * Plugin entry point that prepares the data files, registers the sign-click Handler and runs a
 * repeating pricing task. On each run the task reloads storage.yml and purchase.yml and recomputes
 * each shop's buy and sell price from its configured nominal price and current stock. It writes
 * these prices to purchase.yml for Handler to charge and shows stock and prices on the shop sign.
 * Every third run it also opens a new sales bucket in each shop's purchases list, which Handler
 * increments per sale, and it turns the item frame above the sign to show the stock level.
 */
package minus.main;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Rotation;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.plugin.java.JavaPlugin;

public class Realshop extends JavaPlugin {

	public void onEnable() {
		getLogger().info("Enabled!");
		
		// The bundled default config is copied only when none exists yet, so existing settings are
		// kept.
		File config = new File(this.getDataFolder() + File.separator + "config.yml");
		if(!config.exists()) {
			this.getLogger().info("Creating new config.yml ..");
	    	this.getConfig().options().copyDefaults(true);
	    	saveDefaultConfig();
		}
    	   
		// Empty storage.yml and purchase.yml are created up front; their sections are filled in
		// later by the task and by Handler.
		File storage = new File(this.getDataFolder() + File.separator + "storage.yml");
		if(!storage.exists()) {
			try {
				storage.createNewFile();	
			} catch (IOException e1) {
				e1.printStackTrace();
			}  		
		}
		
        File purchase = new File(this.getDataFolder() + File.separator + "purchase.yml");
		if(!purchase.exists()) {
			try {
				purchase.createNewFile();	
			} catch (IOException e1) {
				e1.printStackTrace();
			}  		
		}
        	
        
        Bukkit.getPluginManager().registerEvents(new Handler(this), this);
        
		// Runs on the main thread after 1 tick, then every 300 ticks (15 seconds at 20 ticks per
		// second).
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("RealShop"), new Runnable() {
			@Override
			public void run() {
				File storageFile = new File(getDataFolder() + File.separator + "storage.yml");
		        FileConfiguration storage = YamlConfiguration.loadConfiguration(storageFile);
		        
		        File purchaseFile = new File(getDataFolder() + File.separator + "purchase.yml");
		        FileConfiguration purchase = YamlConfiguration.loadConfiguration(purchaseFile);
				
		        if(!purchase.isConfigurationSection("prices")) {
		            purchase.createSection("prices");
		        }
		        
		        // times cycles 1, 2, 3, 1, ... so the bucket rollover below happens on every third
		        // run.
		        if(GlobalVars.times >= 3) {
					GlobalVars.times = 0;
				}
				GlobalVars.times++;
				
				// Iterates shops 1..N the same way Handler does, always looking them up in the
				// world named world.
				for (int i = 1; i <= getConfig().getConfigurationSection("shops").getValues(false).size(); i++) {

					if(!purchase.isConfigurationSection("prices." + i)) {
			            purchase.createSection("prices." + i);
			        }
					
					getLogger().info(i + "=");
					World world = Bukkit.getWorld("world");
					int X = getConfig().getInt("shops." + i + ".x"),
						Y = getConfig().getInt("shops." + i + ".y"),
						Z = getConfig().getInt("shops." + i + ".z");
					Block block = world.getBlockAt(X, Y, Z);
					if(block.getType() == Material.WALL_SIGN) {

						if(GlobalVars.times >= 3) {
							List<Integer> list =  purchase.getIntegerList("purchases." + i);
							// Starts a new zero bucket; once the list holds more than 10 entries
							// the oldest is dropped first, so it stays at most 11 long.
							if(list.size() > 10) {
								list.remove(0);
							}
							list.add(0);
							purchase.set("purchases." + i, list);
						}
					
						Sign sign = (Sign) block.getState();
						
						int nprice = getConfig().getInt("shops." + i + ".nprice");
						
						int priceBL = purchase.getInt("prices." + i + ".priceb");
						int priceSL = purchase.getInt("prices." + i + ".prices");
						
						// Items count
						
						int items = storage.getInt("storages.1." + getConfig().getString("shops." + i + ".item"), 1000);
						
						double coins = 10000;
						
						// X
						double x = Math.pow(Math.pow(1000.0 / items, 3), 1.0/8);
						
						// Y
						double y = 1;
						
						// The cast applies to the sum before integer division by 2, so each run
						// moves the price halfway from the stored price toward nprice*x*y; e.g.
						// nprice 100 at 1000 items gives 50, then 75, then 87, approaching 100.
						int priceB = (int) (priceBL + nprice * x * y)/2;
						
						// Z 
						double z = Math.pow(10000/coins, 1.0/4);
						
						// The sell target is 75% of the buy target, e.g. 75 for nprice 100, and it
						// is averaged with the stored sell price the same way.
						int priceS = (int) (priceSL + nprice * (0.75/z) * x * y)/2;
						
						purchase.set("prices." + i + ".priceb", priceB);
						purchase.set("prices." + i + ".prices", priceS);
						
						sign.setLine(1, items + "");
						sign.setLine(2, priceB + "");
						sign.setLine(3, priceS + "");
						sign.update(false); 
						
						Block aboveBlock = world.getBlockAt(X, Y + 1, Z);
						// Scans the chunk's entities for item frames standing in the block above
						// the sign.
						for (Entity e : aboveBlock.getChunk().getEntities()) {
							if (e.getLocation().getBlock().equals(aboveBlock)) {
								if(e.getType() == EntityType.ITEM_FRAME) {
									ItemFrame frame = (ItemFrame) e;
									
									// Frame rotation encodes stock: COUNTER_CLOCKWISE_45 between
									// 751 and 1249, stepping one way at 750, 500 and 250 and the
									// other way at 1250, 1500 and 1750; e.g. 400 items gives
									// CLOCKWISE_45.
									frame.setRotation(Rotation.COUNTER_CLOCKWISE_45);
									if(items <= 750) {
										frame.setRotation(Rotation.NONE);
										if(items <= 500) {
											frame.setRotation(Rotation.CLOCKWISE_45);
											if(items <= 250) {
												frame.setRotation(Rotation.CLOCKWISE);
											}
										}
									}else if(items >= 1250) {
										frame.setRotation(Rotation.COUNTER_CLOCKWISE);
										if(items >= 1500) {
											frame.setRotation(Rotation.FLIPPED_45);
											if(items >= 1750) {
												frame.setRotation(Rotation.FLIPPED);
											}
										}
									}
									
									
									getLogger().info(GlobalVars.times + " " + frame.getRotation());
									
								}
							}
						}
					}
				
				}
				// Only purchase.yml is saved here; storage is just read.
				try {
					purchase.save(purchaseFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}, 1, 300);
	}
	
	public void onDisable() {
		getLogger().info("Disabled!");
	}
}

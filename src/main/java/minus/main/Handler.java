/*
 * Turns a right-click on a wall sign into a purchase. The click handler matches the sign's
 * coordinates against the numbered shops in the plugin config. On a match, buy charges the player
 * the buy price that the repeating task in Realshop keeps in purchase.yml, hands over one item,
 * lowers that item's stock in storage.yml and counts the sale in the newest bucket of
 * purchases.<n>. Both YAML files are reloaded from disk on each purchase.
 */
package minus.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/********* Buy event *********/
public class Handler implements Listener{
	
	
	private Realshop realshop;
	
	public Handler(Realshop realshop) {
		this.realshop = realshop;
	}
	
	@EventHandler
	public void click(PlayerInteractEvent e) {
		
		// Only main-hand interactions pass, so the off-hand event fired for the same click is
		// skipped.
		if(e.getHand() != EquipmentSlot.HAND) {
			return;
		}
		
		if(!(e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			return;
		}
		
		Block block = e.getClickedBlock();
		
		// Only wall signs can be shop signs; clicks on any other block stop here.
		if(!(block.getType().equals(Material.WALL_SIGN))) {
			return;
		}
		
		Player p = e.getPlayer();
		
		// Shops are read as keys 1..N, where N is the number of direct children of shops, so the
		// keys are expected to run consecutively from 1; only x, y and z are compared, not the
		// world.
		for (int i = 1; i <= realshop.getConfig().getConfigurationSection("shops").getValues(false).size(); i++) {
			int X = realshop.getConfig().getInt("shops." + i + ".x"),
					Y = realshop.getConfig().getInt("shops." + i + ".y"),
					Z = realshop.getConfig().getInt("shops." + i + ".z");
			if (X == block.getX()) {
				if (Y == block.getY()) {
					if (Z == block.getZ()) {
						p.sendMessage("Да XYZ");
						// The first matching shop index is bought, and the return skips the
						// not-found message below.
						buy(p, i);
						return;
					}
				}
			}
			
		}
		p.sendMessage("Нет ;D");
	}
	/**
	 * Performs one purchase from shop i and returns without a message when funds, stock or the
	 * withdrawal fall short.
	 */
	public void buy(Player p, int i) {
		
		File purchaseFile = new File(realshop.getDataFolder() + File.separator + "purchase.yml");
        FileConfiguration purchase = YamlConfiguration.loadConfiguration(purchaseFile);
		
		File storageFile = new File(realshop.getDataFolder() + File.separator + "storage.yml");
        FileConfiguration storage = YamlConfiguration.loadConfiguration(storageFile);
    	   										
    	if(!storage.isConfigurationSection("storages")) {
            storage.createSection("storages");
    	}
    	if(!storage.isConfigurationSection("storages.1")) {
            storage.createSection("storages.1");
        }
        if(!purchase.isConfigurationSection("purchases")) {
            purchase.createSection("purchases");
            try {
                purchase.save(purchaseFile);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        	
                              
        // Stock for an item never seen before starts at 1000, the same default the repeating task
        // reads; it only reaches disk if this purchase later succeeds.
        if(storage.getString("storages.1." + realshop.getConfig().getString("shops." + i + ".item")) == null) {
        	storage.set("storages.1." + realshop.getConfig().getString("shops." + i + ".item"), 1000);
        }
        
        // Looks up the registered Vault economy provider on every call.
        Economy econ = realshop.getServer().getServicesManager().getRegistration(Economy.class).getProvider();
        p.sendMessage(Double.toString(econ.getBalance(p)));
        
        // The buy price comes from purchase.yml as written by the scheduled task; a shop not yet
        // priced reads as 0.
        int price = purchase.getInt("prices." + i + ".priceb");
        if (!econ.has(p, price) || storage.getInt("storages.1." + realshop.getConfig().getString("shops." + i + ".item")) <= 0) {
        	return;
        }
        // Money is taken before the item is given, so a failed withdrawal hands out nothing.
        if (!econ.withdrawPlayer(p, price).transactionSuccess()) {
        	return;
        }
		
		
		// The configured item string must be an exact Material constant name, otherwise valueOf
		// throws IllegalArgumentException.
		ItemStack item = new ItemStack(Material.valueOf(realshop.getConfig().getString("shops." + i + ".item")));
		item.setAmount(1);
		p.getInventory().addItem(item);
		
		// Stock drops by one and is saved before the sale is recorded.
		storage.set("storages.1." + realshop.getConfig().getString("shops." + i + ".item"), storage.getInt("storages.1." + realshop.getConfig().getString("shops." + i + ".item")) - 1);
		try {
			storage.save(storageFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		List<Integer> list =  purchase.getIntegerList("purchases." + i);
		
		if (list == null || list.isEmpty()) {
			p.sendMessage(list + "");
			list = new ArrayList<Integer>();
			list.add(0);
		}
		// Adds this sale to the last bucket, the one the repeating task opened most recently; e.g.
		// [3, 0, 2] becomes [3, 0, 3]. An empty list is first replaced by [0].
		list.set(list.size() - 1, list.get(list.size() - 1) + 1);
		
		purchase.set("purchases." + i , list);  
		
		try {
			purchase.save(purchaseFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
			
	}

}

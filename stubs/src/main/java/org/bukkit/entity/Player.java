// Stand-in for a player: what it is told and given is kept and shown.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.inventory.ItemStack;

public class Player {
	public final List<String> messages = new ArrayList<>();
	public final List<ItemStack> items = new ArrayList<>();

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("Player is told: " + message);
	}

	// The player's inventory is the player itself.
	public Player getInventory() { return this; }

	public void addItem(ItemStack item) {
		items.add(item);
		System.out.println("Player gets " + item);
	}
}

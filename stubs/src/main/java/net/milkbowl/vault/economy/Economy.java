// Stand-in for Vault's economy and the economy plug-in behind it: balances kept in memory.
package net.milkbowl.vault.economy;

import java.util.*;

import org.bukkit.entity.Player;

public class Economy {
	public final Map<Player, Double> balances = new HashMap<>();

	public double getBalance(Player player) { return balances.getOrDefault(player, 0.0); }

	public boolean has(Player player, double amount) { return getBalance(player) >= amount; }

	public Response withdrawPlayer(Player player, double amount) {
		boolean paid = has(player, amount);
		if (paid) {
			balances.put(player, getBalance(player) - amount);
		}
		return () -> paid;
	}

	public interface Response {
		boolean transactionSuccess();
	}
}

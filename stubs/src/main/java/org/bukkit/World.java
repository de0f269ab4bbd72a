// Stand-in for a world of one chunk; a block is made on first use and kept, so one place is one Block.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World {
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, place -> new Block(this, x, y, z));
	}

	public List<Entity> getEntities() { return entities; }
}

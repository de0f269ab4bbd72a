// Stand-in for an entity; its location is only the block it stands in.
package org.bukkit.entity;

import org.bukkit.block.Block;

public interface Entity {
	EntityType getType();

	Location getLocation();

	interface Location {
		Block getBlock();
	}
}

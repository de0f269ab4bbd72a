// Stand-in for an item frame hanging in a block.
package org.bukkit.entity;

import org.bukkit.Rotation;
import org.bukkit.block.Block;

/**
 * A class here, unlike Bukkit's ItemFrame interface.
 */
public class ItemFrame implements Entity {
	private final Block block;
	private Rotation rotation = Rotation.NONE;

	public ItemFrame(Block block) { this.block = block; }

	public EntityType getType() { return EntityType.ITEM_FRAME; }

	public Location getLocation() { return () -> block; }

	public Rotation getRotation() { return rotation; }

	public void setRotation(Rotation rotation) { this.rotation = rotation; }
}

// Stand-in for a block: its place, its material and the lines of a sign standing there.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	public final String[] lines = { "", "", "", "" };

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() { return type; }

	public void setType(Material type) { this.type = type; }

	public int getX() { return x; }

	public int getY() { return y; }

	public int getZ() { return z; }

	public World getChunk() { return world; }

	public Sign getState() { return new Sign(this); }
}

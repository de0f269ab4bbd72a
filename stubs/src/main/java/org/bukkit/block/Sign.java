// Stand-in for a sign's state: its lines reach the block and the console on update.
package org.bukkit.block;

public class Sign {
	private final Block block;
	private final String[] lines;

	public Sign(Block block) {
		this.block = block;
		lines = block.lines.clone();
	}

	public void setLine(int index, String line) { lines[index] = line; }

	public void update(boolean force) {
		System.arraycopy(lines, 0, block.lines, 0, lines.length);
		System.out.println("Sign " + block.getX() + " " + block.getY() + " " + block.getZ() + ": " + String.join(" | ", lines));
	}
}

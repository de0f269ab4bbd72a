// Stand-in for an item frame's rotations.
package org.bukkit;

public enum Rotation { NONE, CLOCKWISE_45, CLOCKWISE, COUNTER_CLOCKWISE, COUNTER_CLOCKWISE_45, FLIPPED, FLIPPED_45 }

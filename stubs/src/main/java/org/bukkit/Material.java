// Stand-in: the materials the plug-in and its shops name.
package org.bukkit;

public enum Material { AIR, WALL_SIGN, DIAMOND, EMERALD }

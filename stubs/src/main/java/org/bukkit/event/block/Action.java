// Stand-in for the kinds of a player's click.
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_BLOCK, LEFT_CLICK_BLOCK }

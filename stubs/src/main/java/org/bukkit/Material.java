// Stand-in for the Bukkit API: the token item and a few prizes to try.
package org.bukkit;

public enum Material
{
	REDSTONE_TORCH_OFF, NETHERRACK, DIAMOND, GOLD_INGOT, IRON_INGOT, STONE, DIRT
}

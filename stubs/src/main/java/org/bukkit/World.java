// Stand-in for the Bukkit API: an item dropped on the ground is shown on the console.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World
{
	public void dropItemNaturally(Location location, ItemStack item)
	{
		System.out.println(item.getAmount() + " " + item.getType() + " dropped on the ground.");
	}
}

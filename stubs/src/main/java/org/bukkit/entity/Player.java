// Stand-in for the Bukkit API: the console's one player; messages go to standard output without colour codes.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender
{
	private final PlayerInventory inventory = new PlayerInventory();
	private final World world = new World();
	private final Set<String> permissions;
	private boolean op;
	
	public Player(Set<String> permissions)
	{
		this.permissions = permissions;
	}
	
	@Override
	public void sendMessage(String message)
	{
		System.out.println(message.replaceAll("\u00A7.", ""));
	}
	
	@Override
	public boolean hasPermission(String name)
	{
		// Ops hold every permission here; Bukkit denies ops default-false ones.
		return op || permissions.contains(name);
	}
	
	public void setOp(boolean value)
	{
		op = value;
	}
	
	public PlayerInventory getInventory()
	{
		return inventory;
	}
	
	// the held item is the first slot
	public ItemStack getItemInHand()
	{
		return inventory.getContents()[0];
	}
	
	public void setItemInHand(ItemStack item)
	{
		inventory.getContents()[0] = item;
	}
	
	public World getWorld()
	{
		return world;
	}
	
	public Location getLocation()
	{
		return new Location();
	}
}

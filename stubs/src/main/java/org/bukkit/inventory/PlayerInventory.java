// Stand-in for the Bukkit API: 36 slots, at most 64 items a stack.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory
{
	private final ItemStack[] contents = new ItemStack[36];
	
	public int firstEmpty()
	{
		for(int i = 0; i < contents.length; i++)
		{
			if(contents[i] == null)
			{
				return i;
			}
		}
		return -1;
	}
	
	public boolean contains(Material material)
	{
		for(ItemStack stack : contents)
		{
			if(stack != null && stack.getType() == material)
			{
				return true;
			}
		}
		return false;
	}
	
	public ItemStack[] getContents()
	{
		return contents;
	}
	
	public void remove(Material material)
	{
		for(int i = 0; i < contents.length; i++)
		{
			if(contents[i] != null && contents[i].getType() == material)
			{
				contents[i] = null;
			}
		}
	}
	
	// tops up stacks of the same item, then fills empty slots; what does not fit is handed back by its argument's index
	public HashMap<Integer, ItemStack> addItem(ItemStack... items)
	{
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for(int index = 0; index < items.length; index++)
		{
			ItemStack item = items[index];
			int left = item.getAmount();
			for(int i = 0; i < contents.length && left > 0; i++)
			{
				if(contents[i] != null && contents[i].getType() == item.getType())
				{
					// Every item stacks to 64 here; Bukkit uses each material's own maximum.
					int put = Math.min(left, 64 - contents[i].amount);
					contents[i].amount += put;
					left -= put;
				}
			}
			for(int i = firstEmpty(); i >= 0 && left > 0; i = firstEmpty())
			{
				contents[i] = new ItemStack(item.getType(), Math.min(left, 64));
				left -= contents[i].amount;
			}
			if(left > 0)
			{
				leftover.put(index, new ItemStack(item.getType(), left));
			}
		}
		return leftover;
	}
}

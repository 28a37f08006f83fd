/*
 * Handles the prize subcommands list, buy and reload, with one annotated method for each; each
 * MCCommand annotation gives the aliases, the permission node and the inGame flag. Every handler
 * reads prize entries in the form "material:amount:price" and the token material from PrizeList's
 * static state. Unlike EventPrizes.onCommand, buy here counts and takes tokens from the whole
 * inventory, not just the hand.
 */
package com.valnoria.eventprizes.commands;

import com.valnoria.eventprizes.PrizeList;

import java.util.List;

import org.apache.commons.lang.WordUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PrizeExecutor extends CustomCommandExecutor
{
	@MCCommand(cmds = { "list", "l" }, inGame = true, perm = "eventprizes.use")
	public void onExecuteList(CommandSender sender)
	{
		sender.sendMessage(ChatColor.RED + "---- " + ChatColor.GREEN + "Prize List" + ChatColor.RED + " ----");
		sender.sendMessage(ChatColor.GREEN + "Use the command " + ChatColor.YELLOW 
				+ "/prize buy <prizenumber>" + ChatColor.GREEN + " to buy a prize.");
		List<String> prizes = PrizeList.getPrizeList();
		String token = PrizeList.getToken().toLowerCase().replace("_", " ");
		token = WordUtils.capitalize(token);
		sender.sendMessage(ChatColor.GRAY + "1 Token = 1 " + token);
		int index = 1;
		for(String prize : prizes)
		{
			String[] pstring = prize.split(":");
			String item = pstring[0].replace("_", " ");
			item = WordUtils.capitalize(item);
			int amt = 0, price = 0;
			try
			{
				amt = Integer.parseInt(pstring[1]);
				price = Integer.parseInt(pstring[2]);
			}
			catch(Exception e)
			{
				sender.sendMessage(ChatColor.RED + "There is an error with the config.yml file! Check console.");
				e.printStackTrace();
				return;
			}
			// Index starts at 1, so the numbers shown match what onExecuteBuy accepts.
			sender.sendMessage(ChatColor.YELLOW + "[" + index + "] " + ChatColor.GREEN + amt + " " + ChatColor.RED + item + ChatColor.GREEN
					+ " for " + price + " token(s).");
			index++;
		}
	}
	
	@MCCommand(cmds = { "buy", "b" }, inGame = true, perm = "eventprizes.use")
	public void onExecuteBuy(CommandSender sender, Integer number)
	{
		List<String> prizes = PrizeList.getPrizeList();
		if(number < 1 || number > prizes.size())
		{
			sender.sendMessage(ChatColor.RED + "Number not recognized!");
			return;
		}
		// Converts the 1-based choice to a list index.
		number = number - 1;
		String item = prizes.get(number);
		String[] parts = item.split(":");
		String iname = parts[0];
		int amt, price;
		Material m, token;
		try
		{
			amt = Integer.parseInt(parts[1]);
			price = Integer.parseInt(parts[2]);
			// Both material lookups throw on unknown names, so a bad config is reported instead of
			// a partial trade.
			m = Material.valueOf(iname.toUpperCase());
			token = Material.valueOf(PrizeList.getToken().toUpperCase());
		} catch(Exception e) {
			sender.sendMessage(ChatColor.RED + "There is an error with the config.yml file! Check console.");
			e.printStackTrace();
			return;
		}
		Player p = (Player) sender;
		if(p.getInventory().firstEmpty() < 0)
		{
			sender.sendMessage(ChatColor.RED + "Your inventory can not be full while you try to claim a prize!");
			return;
		}
		
		
		String tokenName  = PrizeList.getToken().toLowerCase().replace("_", " ");
		tokenName = WordUtils.capitalize(tokenName);
		
		if(!p.getInventory().contains(token))
		{
			sender.sendMessage(ChatColor.RED + "You don't have enough " + tokenName);
			return;
		}
		int count = 0;
		// Sums every token stack, so stacks of 3 and 4 give a count of 7; empty slots come back as
		// null and are skipped.
		for(ItemStack stack : p.getInventory().getContents())
		{
			if(stack != null && stack.getType() == token)
			{
				count += stack.getAmount();
			}
		}
		if(count < price)
		{
			sender.sendMessage(ChatColor.RED + "You don't have enough " + tokenName + " in your hand!");
			return;
		}
		
		// take all tokens, then hand back what is left after paying
		p.getInventory().remove(token);
		count = count - price;
		if(count > 0)
		{
			for(int i = 0; i < count; i++)
			{
				p.getInventory().addItem(new ItemStack(token, 1));
			}
		}
		
		// Tokens are taken before the prize is added, so slots freed by payment can hold the
		// prize, and any overflow is dropped at the player.
		for(ItemStack left : p.getInventory().addItem(new ItemStack(m, amt)).values())
		{
			p.getWorld().dropItemNaturally(p.getLocation(), left);
		}
		
		sender.sendMessage(ChatColor.GREEN + "You have just bought " + amt + " " + iname);
		
		
	}

	@MCCommand(cmds = { "reload", "rl" }, inGame = true, perm = "eventprizes.reload")
	public void onExecuteReload(CommandSender sender)
	{
		PrizeList.load();
		// Reload success is judged only by PrizeList's loaded flag after the call.
		if(!PrizeList.loaded)
		{
			sender.sendMessage(ChatColor.RED + "There is an error with the config.yml file! Check console.");
			return;
		}
		sender.sendMessage(ChatColor.GREEN + "Config loaded.");
	}
}

/*
 * Runs the EventPrizes plugin, which lets players trade a token item for configured prize items.
 * On enable it stores itself and its name and version in static fields, creates its files, points
 * PrizeList at config.yml, loads it, and registers PrizeExecutor for the prize command. On disable
 * it saves PrizeList. onCommand also handles /prize: with no arguments it lists prizes, "buy N"
 * trades tokens held in hand for prize N, and "rl" reloads the config. Each prize entry is a
 * "material:amount:price" string, such as "DIAMOND:2:5".
 */
package com.valnoria.eventprizes;

import com.valnoria.eventprizes.commands.PrizeExecutor;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.lang.WordUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class EventPrizes extends JavaPlugin
{
	/**
	 * Shared logger, used here only for the start and stop messages.
	 */
	static Logger log = Logger.getLogger("Minecraft");
	
	static String name;
	static String version;
	static EventPrizes plugin;
	/**
	 * This path is relative to the server's working directory, and config.yml lives directly under
	 * it.
	 */
	public static String path = "plugins/EventPrizes";
	
	
	
	@Override
	public void onEnable()
	{
		// The static instance and the name and version are set before anything else, so later log
		// lines and static users see them.
		plugin = this;
		//add reference to desc file
		PluginDescriptionFile pdfFile = plugin.getDescription();
		//define string name + version
		name = pdfFile.getName();
		version = pdfFile.getVersion();
		//log plugin enabled
		log.info("[" + name + "] v" + version + " starting!");
		
		//set up recquired files
		FileMaker.makeAll();
		
		// set config file
		PrizeList pl = new PrizeList();
		// setConfig must run before the static load, because load reads the file set here.
		pl.setConfig(new File(path + "/config.yml"));
		PrizeList.load();
	
		//add executors
		this.getCommand("prize").setExecutor(new PrizeExecutor());
		
	}
	@Override
	public void onDisable()
	{
		log.info("[" + name + "] v" + version + " stopping!");
		PrizeList.save();
		
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		// Get string name of the command
		String commandStr = cmd.getName().toLowerCase();
		// The name is already lowercased, so this check is case-insensitive twice over.
		if(commandStr.equalsIgnoreCase("prize"))
		{
			if(sender.hasPermission("eventprizes.use"))
			{
				int length = args.length;
				
				if(length == 0)
				{
					// Print the prize list
					sender.sendMessage(ChatColor.RED + "---- " + ChatColor.GREEN + "Prize List" + ChatColor.RED + " ----");
					sender.sendMessage(ChatColor.GREEN + "Use the command " + ChatColor.YELLOW + "/prize buy <prizenumber>" + ChatColor.GREEN + " to buy a prize.");
					List<String>prizes = PrizeList.getPrizeList();
					
					// Underscores become spaces and the text is lowercased before it is
					// capitalized, so "GOLD_INGOT" shows as "Gold Ingot".
					String token = PrizeList.getToken().toLowerCase().replace("_", " ");
					token = WordUtils.capitalize(token);
					
					sender.sendMessage(ChatColor.GRAY + "1 token = 1 " + token);
					
					int i = 1;
					for(String prize : prizes)
					{
						String pstring[] = prize.split(":");
						
						// This name is not lowercased first, and capitalize only raises the first
						// letter of each word, so "DIAMOND_SWORD" shows as "DIAMOND SWORD".
						String item = pstring[0].replace("_", " ");
						item = WordUtils.capitalize(item);
						int amt = 0;
						int price = 0;
						try
						{
							amt = Integer.parseInt(pstring[1]);
							price = Integer.parseInt(pstring[2]);
						}
						catch(Exception e)
						{
							sender.sendMessage(ChatColor.RED + "There is an error with the config.yml file! Check console.");
							
							e.printStackTrace();
							// A malformed entry stops the listing, so any entries already sent
							// stay on screen and the later ones are never shown.
							return true;
						}
						
						sender.sendMessage(ChatColor.YELLOW + "[" + i + "] " + ChatColor.GREEN +  amt + " " + ChatColor.RED + item + ChatColor.GREEN + " for " + price + " token(s).");
						i ++;
					}
					return true;
				}
				else if(args[0].equalsIgnoreCase("buy"))
				{
					if(sender instanceof Player)
					{
						if(length < 2)
						{
							sender.sendMessage(ChatColor.RED + "Please choose a number to purchase. Type in " + ChatColor.YELLOW +"/prize " + ChatColor.RED + "to see what prizes you can buy.");
						}
						else
						{
							int number = 0;
							try
							{
								number = Integer.parseInt(args[1]);
							}
							catch(Exception e)
							{
								sender.sendMessage(ChatColor.RED + "That isn't a number!");
								return true;
							}
							
							List<String>prizeList = PrizeList.getPrizeList();
							// Prize numbers are 1-based as listed; with 2 prizes, 0 and 3 are
							// rejected.
							if(number < 1 || number > prizeList.size())
							{
								sender.sendMessage(ChatColor.RED + "Number not recognized!");
								return true;
							}
							
							// Converts to the 0-based list index, so prize 1 becomes index 0.
							number--;
							
							String item = prizeList.get(number);
							String parts[] = item.split(":");
							
							String iname = parts[0];
							int amt;
							int price;
							Material prizeMaterial;
							Material token;
							
							try
							{
								amt = Integer.parseInt(parts[1]);
								price = Integer.parseInt(parts[2]);
								// Material.valueOf throws on an unknown name, which is caught
								// below like a bad number.
								prizeMaterial = Material.valueOf(iname.toUpperCase());
								token = Material.valueOf(PrizeList.getToken().toUpperCase());
							}
							catch(Exception e)
							{
								sender.sendMessage(ChatColor.RED + "There is an error with the config.yml file! Check console.");
								
								e.printStackTrace();
								return true;
							}
							
							Player p = (Player) sender;
							
							// firstEmpty returns -1 when no slot is free.
							if(p.getInventory().firstEmpty() < 0)
							{
								sender.sendMessage(ChatColor.RED + "Your inventory can not be full while you try to claim a prize!");
								return true;
							}
							
							String tstring = PrizeList.getToken().toLowerCase().replace("_", " ");
							tstring = WordUtils.capitalize(tstring);
							// This only checks that at least one token stack exists anywhere in
							// the inventory; the amount is checked against the stack in hand
							// below.
							if(!p.getInventory().contains(token))
							{
								sender.sendMessage(ChatColor.RED + "You don't have enough " + tstring);
								return true;
							}
							else
							{
								ItemStack is = p.getItemInHand();
								if(is.getType() != token)
								{
									sender.sendMessage(ChatColor.RED + "You need to hold the " + tstring + " in your hand when you try and make a purchase!");
								}
								else
								{
									if(is.getAmount() < price)
									{
										sender.sendMessage(ChatColor.RED + "You don't have enough " + tstring + " in your hand!");
									}
									else
									{
										// Payment comes from the held stack only: holding 10 with
										// price 4 leaves a new stack of 6, and holding exactly 4
										// clears the hand.
										int isamt = is.getAmount();
										isamt -= price;
										if(isamt > 0)
										{
											is = new ItemStack(token, isamt);
											p.setItemInHand(is);
										}
										else
										{
											p.setItemInHand(null);
										}
										
										// addItem returns the stacks that did not fit, and these
										// are dropped at the player's feet.
										for(ItemStack left : p.getInventory().addItem(new ItemStack(prizeMaterial, amt)).values())
										{
											p.getWorld().dropItemNaturally(p.getLocation(), left);
										}
										sender.sendMessage(ChatColor.GREEN + "You have just bought " + amt + " " + iname);
									}
								}
							}
						}
					}
					// Senders that are not players fall through to here without a message.
					return true;
				}
				else if(args[0].equalsIgnoreCase("rl"))
				{
					if(sender.hasPermission("eventprizes.reload"))
					{
						PrizeList.load();
						// The loaded flag is read after load to report a bad config.
						if(!PrizeList.loaded)
						{
							sender.sendMessage(ChatColor.RED + "There is an error with the config.yml file! Check console.");
							return true;
						}
						
						sender.sendMessage(ChatColor.GREEN + "Config loaded.");
						
					}
					else
					{
						sender.sendMessage(ChatColor.RED + "No permission!");
					}
					return true;
				}
			}
		}
		
		// Returning true on every path stops Bukkit from printing the command's usage text.
		return true;
	}
}

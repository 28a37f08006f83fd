/*
 * Routes a command's first argument to a public subclass method marked with MCCommand, checks its
 * player-only flag and permission, then invokes it with the sender followed by the later arguments
 * parsed as integers. A false result, for no match or too few arguments, lets the command show its
 * usage; handled commands and refusals return true.
 */
package com.valnoria.eventprizes.commands;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class CustomCommandExecutor implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if(args.length == 0)
		{
			return false;
		}
		for(Method method : getClass().getMethods())
		{
			MCCommand mc = method.getAnnotation(MCCommand.class);
			// Only lower-case names in cmds can match, since the argument is lower-cased before
			// the lookup.
			if(mc == null || !Arrays.asList(mc.cmds()).contains(args[0].toLowerCase()))
			{
				continue;
			}
			if(mc.inGame() && !(sender instanceof Player))
			{
				sender.sendMessage(ChatColor.RED + "This command can only be run in game!");
				return true;
			}
			if(!sender.hasPermission(mc.perm()))
			{
				sender.sendMessage(ChatColor.RED + "No permission!");
				return true;
			}
			// the sender, then one argument for each further parameter
			Object[] params = new Object[method.getParameterCount()];
			// args still holds the subcommand, so "buy 3" gives two arguments for a method taking
			// the sender and one int.
			if(args.length < params.length)
			{
				return false;
			}
			params[0] = sender;
			for(int i = 1; i < params.length; i++)
			{
				try
				{
					params[i] = Integer.parseInt(args[i]);
				}
				catch(NumberFormatException e)
				{
					sender.sendMessage(ChatColor.RED + "That isn't a number!");
					return true;
				}
			}
			try
			{
				method.invoke(this, params);
			}
			catch(ReflectiveOperationException e)
			{
				throw new RuntimeException(e);
			}
			return true;
		}
		return false;
	}
}

// Stand-in for the Bukkit API: a plug-in's command; shows its usage when the executor returns false.
package org.bukkit.command;

public class Command
{
	private final String name;
	private final String usage;
	private CommandExecutor executor;
	
	public Command(String name, String usage, CommandExecutor executor)
	{
		this.name = name;
		this.usage = usage;
		this.executor = executor;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}
	
	public boolean execute(CommandSender sender, String label, String[] args)
	{
		if(!executor.onCommand(sender, this, label, args))
		{
			sender.sendMessage(usage.replace("<command>", label));
		}
		return true;
	}
}

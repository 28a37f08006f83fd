// Stand-in for the Bukkit API: a plug-in, its description and its commands, each run by the plug-in until another executor is set.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements CommandExecutor
{
	private PluginDescriptionFile description;
	private final Map<String, Command> commands = new HashMap<>();
	
	public final void init(PluginDescriptionFile description)
	{
		this.description = description;
		for(Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet())
		{
			commands.put(command.getKey(), new Command(command.getKey(), (String) command.getValue().get("usage"), this));
		}
	}
	
	public PluginDescriptionFile getDescription()
	{
		return description;
	}
	
	public Command getCommand(String name)
	{
		// Matched exactly here; Bukkit lower-cases the name first.
		return commands.get(name);
	}
	
	public void onEnable()
	{
	}
	
	public void onDisable()
	{
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}

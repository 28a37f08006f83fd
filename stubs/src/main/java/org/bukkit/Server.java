// Stand-in for the Bukkit API: a console server. It enables the plug-in that plugin.yml names, runs
// console lines as one player ("/prize ...", "give <MATERIAL> <amount>", "op") and disables it at the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike Bukkit's Server interface, a runnable class with one player, returned by getPlayer() with
 * no name.
 */
public class Server
{
	private Player player;
	
	public Player getPlayer()
	{
		return player;
	}
	
	public static void main(String[] args) throws Exception
	{
		Server server = Bukkit.server = new Server();
		new File("plugins").mkdir();
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		Set<String> permissions = new HashSet<>();
		for(Map.Entry<String, Map<String, Object>> permission : description.getPermissions().entrySet())
		{
			// Only a default of true grants a permission here; a not op default, which Bukkit
			// gives to non-operators, grants nothing.
			if(Boolean.TRUE.equals(permission.getValue().get("default")))
			{
				permissions.add(permission.getKey());
			}
		}
		server.player = new Player(permissions);
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description);
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null; line = in.readLine())
		{
			String[] words = line.trim().split("\\s+");
			Command command = words[0].startsWith("/") ? plugin.getCommand(words[0].substring(1)) : null;
			try
			{
				if(words[0].equals("op"))
				{
					server.player.setOp(true);
				}
				else if(words[0].equals("give"))
				{
					server.player.getInventory().addItem(new ItemStack(Material.valueOf(words[1].toUpperCase()), Integer.parseInt(words[2])));
				}
				else if(command != null)
				{
					command.execute(server.player, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
				}
				else if(!words[0].isEmpty())
				{
					System.out.println("Unknown command.");
				}
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}
}

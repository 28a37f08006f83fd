/*
 * Creates the plugin folder and an empty config.yml inside it when absent, logging whether each
 * file was created or already found.
 */
package com.valnoria.eventprizes;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public class FileMaker
{
	static String name = "EventPrizes";
	static Server server = Bukkit.getServer();
	
	static String path = "plugins/EventPrizes";
	
	public static void makeAll()
	{
		// mkdir makes only the last folder, so this needs plugins to exist already; its result is
		// ignored.
		new File(path).mkdir();
		
		String[] ymls = {"config"};
		for(String filename : ymls)
		{
			File file = new File(path + "/" + filename + ".yml");
			if(!file.exists())
			{
				try
				{
					file.createNewFile();
					EventPrizes.log.info("[" + name + "] " + path + "/" + filename + ".yml created.");
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				EventPrizes.log.info("[" + name + "] " + path + "/" + filename + ".yml found.");
			}
		}
	}
}

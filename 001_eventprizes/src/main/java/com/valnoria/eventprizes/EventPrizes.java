package com.valnoria.eventprizes;

import com.valnoria.eventprizes.commands.PrizeExecutor;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class EventPrizes extends JavaPlugin
{
	static Logger log = Logger.getLogger("Minecraft");
	
	static String name;
	static String version;
	static EventPrizes plugin;
	public static String path = "plugins/EventPrizes";
	
	
	
	@Override
	public void onEnable()
	{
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
		pl.setConfig(new File(path + "/config.yml"));
		PrizeList.load();
	
		//add executors
		this.getCommand("prize").setExecutor(new PrizeExecutor());
		
	}
	@Override
	public void onDisable()
	{
		PrizeList.save();
		
	}


	
	

}

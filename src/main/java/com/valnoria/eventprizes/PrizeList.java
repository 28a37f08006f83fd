/*
 * Holds the shared static YAML config for the token item and prize list: load reads config.yml,
 * adds defaults for missing keys and saves only when it added one, and the getters read from the
 * loaded values.
 */
package com.valnoria.eventprizes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

public class PrizeList
{
	public static YamlConfiguration config;
	File f = null;
	static String path = EventPrizes.path + "/config.yml";
	// false while config.yml can't be read, so that it isn't written over
	public static boolean loaded = false;
	
	public void setConfig(File f)
	{
		this.f = f;
		config = new YamlConfiguration();
		try
		{
			config.load(f);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Needs setConfig to have run first, since config is only created there.
	 */
	public static void load()
	{
		
		try
		{
			config.load(path);
			loaded = true;
		}
		catch (Exception e)
		{
			loaded = false;
			e.printStackTrace();
		}
		
		boolean changed = false;
		
		if(!config.contains("tokenitem"))
		{
			config.set("tokenitem", "REDSTONE_TORCH_OFF");
			changed = true;
		}
		
		if(!config.contains("prizes"))
		{
			List<String> prizes = new ArrayList<String>();
			// Default prize entry in colon-separated form, read back as a plain string by
			// getPrizeList.
			prizes.add("Netherrack:64:10");
			config.set("prizes", prizes);
			changed = true;
		}

		if(changed)
		{
			save();
		}
	}
	
	public static void save()
	{
		if(!loaded)
		{
			return;
		}
		try
		{
			config.save(path);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static List<String> getPrizeList()
	{
		return config.getStringList("prizes");
	}
	
	public static String getToken()
	{
		return config.getString("tokenitem");
	}
}

// Stand-in for the Bukkit API: the chat colours the plug-in uses, as Minecraft's colour codes.
package org.bukkit;

public enum ChatColor
{
	RED('c'), GREEN('a'), YELLOW('e'), GRAY('7');
	
	private final char code;
	
	ChatColor(char code)
	{
		this.code = code;
	}
	
	@Override
	public String toString()
	{
		return "\u00A7" + code;
	}
}

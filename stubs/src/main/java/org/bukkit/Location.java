// Stand-in for the Bukkit API: where the console's one player stands.
package org.bukkit;

public class Location
{
}

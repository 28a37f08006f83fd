/*
 * Checks the plug-in end to end by writing config.yml, feeding console lines to Server.main
 * through System.in and reading what reached System.out. run replaces both streams and the config
 * file each time. count reads the player of whichever run finished last through Bukkit.getServer,
 * so it must follow the run it checks. Tests share static streams and one file, so they must not
 * run concurrently.
 */
package com.valnoria.eventprizes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnoria.eventprizes.commands.PrizeExecutor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

// Runs the stand-in server (in target/) on a config and console lines, and returns what the player was shown.
public class EventPrizesTest
{
	/**
	 * Relative to the working directory; the assertions expect the plug-in to read and write this
	 * same file.
	 */
	static final Path CONFIG = Paths.get("plugins/EventPrizes/config.yml");
	/**
	 * Each prize is item:amount:price, so the first line is listed as 64 Netherrack for 10 tokens.
	 */
	static final String TWO_PRIZES = "tokenitem: REDSTONE_TORCH_OFF\nprizes:\n- Netherrack:64:10\n- Diamond:3:5\n";
	
	static String run(String config, InputStream console) throws Exception
	{
		// Deleting first lets a null config mean the plug-in starts with no file at all.
		Files.deleteIfExists(CONFIG);
		if(config != null)
		{
			Files.createDirectories(CONFIG.getParent());
			Files.writeString(CONFIG, config);
		}
		// Server.main reads System.in only after enabling the plug-in; the stream is not restored
		// because every run sets its own.
		System.setIn(console);
		PrintStream stdout = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		System.setOut(new PrintStream(shown, true));
		try
		{
			Server.main(new String[0]);
		}
		finally
		{
			// Restored in finally so a failing run does not leave later output captured.
			System.setOut(stdout);
		}
		return shown.toString();
	}
	
	static InputStream typed(String... lines)
	{
		// Lines are joined without a trailing newline, which readLine still returns as the last
		// line; with no lines the server only enables and disables.
		return new ByteArrayInputStream(String.join("\n", lines).getBytes());
	}
	
	static int count(Material material)
	{
		int count = 0;
		// Null slots count as zero, and the inventory belongs to the server of the latest run.
		for(ItemStack stack : Bukkit.getServer().getPlayer().getInventory().getContents())
		{
			count += stack != null && stack.getType() == material ? stack.getAmount() : 0;
		}
		return count;
	}
	
	@Test
	public void enableWritesDefaultsOrKeepsConfigAndDisableSavesIt() throws Exception
	{
		// With no file the defaults appear with a single prize; with a file, the flow list coming
		// back in block style shows the config was saved again on disable.
		run(null, typed());
		assertEquals("tokenitem: REDSTONE_TORCH_OFF\nprizes:\n- Netherrack:64:10\n", Files.readString(CONFIG));
		run("tokenitem: DIAMOND\nprizes: [Stone:1:2]\n", typed());
		assertEquals("tokenitem: DIAMOND\nprizes:\n- Stone:1:2\n", Files.readString(CONFIG));
	}
	
	@Test
	public void listShowsNumberedPrizesOrConfigError() throws Exception
	{
		String shown = run(TWO_PRIZES, typed("/prize list"));
		assertTrue(shown.contains("[1] 64 Netherrack for 10 token(s).\n[2] 3 Diamond for 5 token(s)."));
		// An amount of x cannot be parsed, and l is accepted for list.
		assertTrue(run("tokenitem: DIAMOND\nprizes:\n- Stone:x:1\n", typed("/prize l")).contains("There is an error with the config.yml file!"));
	}
	
	@Test
	public void buyTakesPriceFromInventoryAndGivesPrize() throws Exception
	{
		// 12 tokens less the first prize's price of 10 leaves 2, and the 64 Netherrack fill one
		// slot.
		String shown = run(TWO_PRIZES, typed("give REDSTONE_TORCH_OFF 12", "/prize buy 1"));
		assertTrue(shown.contains("You have just bought 64 Netherrack"));
		assertEquals(2, count(Material.REDSTONE_TORCH_OFF));
		assertEquals(64, count(Material.NETHERRACK));
		// With 4 tokens, prize 2 at 5 tokens fails, while 3 and 0 are outside the two-item list;
		// no tokens are taken.
		shown = run(TWO_PRIZES, typed("give REDSTONE_TORCH_OFF 4", "/prize b 2", "/prize b 3", "/prize b 0"));
		assertTrue(shown.startsWith("You don't have enough Redstone Torch Off"));
		// Splitting counts occurrences, since each message ends in a newline and so leaves a
		// non-empty last piece.
		assertEquals(2, shown.split("Number not recognized!").length - 1);
		assertEquals(4, count(Material.REDSTONE_TORCH_OFF));
		// 2304 is 36 slots of 64, so every slot is full before buying.
		shown = run(TWO_PRIZES, typed("give REDSTONE_TORCH_OFF 2304", "/prize b 1"));
		assertTrue(shown.startsWith("Your inventory can not be full"));
		// 2176 Dirt fills 34 slots and 11 tokens a 35th; paying 10 leaves 1 token, so 128
		// Netherrack gets one free slot of 64 and the other 64 are dropped.
		shown = run("tokenitem: REDSTONE_TORCH_OFF\nprizes:\n- Netherrack:128:10\n", typed("give DIRT 2176", "give REDSTONE_TORCH_OFF 11", "/prize buy 1"));
		assertTrue(shown.startsWith("64 NETHERRACK dropped on the ground.\nYou have just bought 128 Netherrack"));
		assertEquals(64, count(Material.NETHERRACK));
	}
	
	@Test
	public void reloadRereadsEditedConfigForOperatorsOnly() throws Exception
	{
		// The first read happens only after onEnable, so the edit lands after the plug-in loaded
		// the old config and only a reload can show it.
		String shown = run(TWO_PRIZES, new InputStream()
		{
			InputStream lines;
			
			@Override
			public int read() throws IOException
			{
				if(lines == null)
				{
					// config.yml is edited once the plug-in is enabled
					Files.writeString(CONFIG, "tokenitem: DIAMOND\nprizes:\n- Stone:1:2\n");
					lines = typed("/prize reload", "op", "/prize rl", "/prize list");
				}
				return lines.read();
			}
		});
		// The player lacks the reload permission until op, so the first reload is refused and rl
		// then succeeds.
		assertTrue(shown.startsWith("No permission!\nConfig loaded.\n"));
		assertTrue(shown.contains("1 Token = 1 Diamond\n[1] 1 Stone for 2 token(s).\n"));
		// The unclosed bracket makes the YAML unparsable; the last assertion expects the file to
		// be left exactly as written after the failed reload and the disable.
		String broken = "tokenitem: DIAMOND\nprizes: [Stone:1:2\n";
		assertTrue(run(broken, typed("op", "/prize rl")).startsWith("There is an error with the config.yml file!"));
		assertEquals(broken, Files.readString(CONFIG));
	}
	
	@Test
	public void executorRejectsBadArgumentsAndSenders() throws Exception
	{
		String usage = "/prize list | buy <number> | reload\n";
		// buy x stops at the number check, which reports and returns true; an empty command, buy
		// without a number and an unknown word all return false, so each prints the usage once.
		assertEquals("That isn't a number!\n" + usage + usage + usage, run(null, typed("/prize buy x", "/prize", "/prize buy", "/prize foo")));
		List<String> messages = new ArrayList<>();
		// A non-player sender holding every permission, so only the player-only check can refuse
		// it.
		CommandSender console = new CommandSender()
		{
			@Override
			public void sendMessage(String message)
			{
				messages.add(message);
			}
			
			@Override
			public boolean hasPermission(String name)
			{
				return true;
			}
		};
		// Calling the executor directly passes no Command, and the single message shows nothing
		// past the refusal ran.
		new PrizeExecutor().onCommand(console, null, "prize", new String[] {"list"});
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).contains("can only be run in game!"));
	}
}

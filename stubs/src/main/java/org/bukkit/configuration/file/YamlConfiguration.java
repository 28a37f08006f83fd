// Stand-in for the Bukkit API: top-level keys of a YAML file, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Malformed YAML makes load throw SnakeYAML's unchecked exception, not Bukkit's
 * InvalidConfigurationException.
 */
public class YamlConfiguration
{
	private Map<String, Object> values = new LinkedHashMap<>();
	
	public void load(File file) throws IOException
	{
		try(Reader reader = Files.newBufferedReader(file.toPath()))
		{
			Map<String, Object> read = new Yaml().load(reader);
			values = read == null ? new LinkedHashMap<>() : read;
		}
	}
	
	public void load(String file) throws IOException
	{
		load(new File(file));
	}
	
	public void save(String file) throws IOException
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Bukkit's save creates missing parent folders; this one does not.
		try(Writer writer = Files.newBufferedWriter(Paths.get(file)))
		{
			new Yaml(options).dump(values, writer);
		}
	}
	
	public boolean contains(String path)
	{
		return values.containsKey(path);
	}
	
	public void set(String path, Object value)
	{
		values.put(path, value);
	}
	
	public String getString(String path)
	{
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}
	
	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<>();
		if(values.get(path) instanceof List)
		{
			for(Object item : (List<?>) values.get(path))
			{
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
}

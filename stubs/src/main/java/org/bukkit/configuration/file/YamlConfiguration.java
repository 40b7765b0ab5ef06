/* Stand-in for the Bukkit server (see README.md): only what the plug-ins call. */
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values on dotted paths into nested sections; a path missing from the values is read from the defaults. */
public class YamlConfiguration {
	private Map<String, Object> values = new LinkedHashMap<>();
	private YamlConfiguration defaults;
	private String header;
	private boolean copyDefaults;

	public class Options {
		public Options header(String text) {
			header = text;
			return this;
		}

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	/** A missing file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try {
			return loadConfiguration(new FileReader(file));
		} catch (FileNotFoundException e) {
			return new YamlConfiguration();
		}
	}

	/** The leading "# " lines are the header. */
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		String text = new BufferedReader(reader).lines().collect(Collectors.joining("\n"));
		String header = text.lines().takeWhile(line -> line.startsWith("# ")).map(line -> line.substring(2)).collect(Collectors.joining("\n"));
		config.header = header.isEmpty() ? null : header;
		Map<String, Object> values = new Yaml().load(text);
		if (values != null) {
			config.values = values;
		}
		return config;
	}

	public Options options() {
		return new Options();
	}

	public void setDefaults(YamlConfiguration defaults) {
		this.defaults = defaults;
	}

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			// Keys are compared as the objects SnakeYAML built, so a key it reads as a number or
			// boolean, such as 1, never matches the text path, whereas Bukkit turns every key into
			// text when loading.
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		// A null value is stored here as a null entry, whereas Bukkit's set removes the key when
		// given null.
		section.put(keys[keys.length - 1], value);
	}

	/** Creates the parent folders; with copyDefaults, also writes the defaults' keys that the values lack. */
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		if (copyDefaults && defaults != null) {
			copy(defaults.values, values);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = header == null ? "" : "# " + header.replace("\n", "\n# ") + "\n";
		Files.writeString(file.toPath(), text + new Yaml(options).dump(values));
	}

	@SuppressWarnings("unchecked")
	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		from.forEach((key, value) -> {
			if (value instanceof Map && to.get(key) instanceof Map) {
				copy((Map<String, Object>) value, (Map<String, Object>) to.get(key));
			} else {
				to.putIfAbsent(key, value);
			}
		});
	}
}

package org.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * For a plug-in module's tests: the stand-in server loads the module's classes through its
 * plugin.yml, as it loads a jar, and console lines are typed into it. Each test starts with no
 * plugins/ folder.
 */
public abstract class PluginTest {
	protected final Server server = new Server();
	private final Path dataFolder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;

	protected PluginTest(String name) {
		dataFolder = Path.of("plugins", name);
	}

	@BeforeEach
	void clean() throws IOException {
		if (Files.exists(Path.of("plugins"))) {
			try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void restore() {
		System.setOut(stdout);
	}

	/** Enables the plug-in, then runs the lines; gives all the console printed. */
	protected String start(String... lines) {
		server.load(new File(System.getProperty("basedir"), "target/classes"));
		return run(lines);
	}

	/** Runs console lines; gives what the console printed since the last call. */
	protected String run(String... lines) {
		for (String line : lines) {
			server.command(line);
		}
		String printed = out.toString();
		out.reset();
		return printed;
	}

	protected String read(String file) throws IOException {
		return Files.readString(dataFolder.resolve(file));
	}

	/** Writes the plug-in's config.yml, as an admin edits it. */
	protected void config(String yaml) throws IOException {
		Files.createDirectories(dataFolder);
		Files.writeString(dataFolder.resolve("config.yml"), yaml);
	}
}

/*
 * Drives the mod's preInit as Forge would, against an INI config that each test writes with ini4j,
 * then checks what a user meets: dialogs, chat lines and the process exit. A Swing timer records
 * and closes each dialog as it shows, so the shared dialogs list keeps them in the order they
 * appeared. Chat is caught by swapping System.out while an EntityJoinWorldEvent is posted. Exits
 * become exceptions under a temporary SecurityManager, or are watched in a child JVM.
 */
package com.dalrelor.ConfigChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.ini4j.Ini;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/** Starts the mod as Forge does, from the config file in surefire's working directory, and reads what the user sees. */
public class ConfigCheckerTest {
	/**
	 * A relative path, so it resolves against the JVM's working directory.
	 */
	static final File CFG = new File("config/Config Checker.cfg");
	static final String RECOMMENDED = "RAM Recommendation", REQUIRED = "RAM Requirement", GREETING = "Custom Greeting Message";
	/**
	 * The expected size text in messages, formatted by the mod itself from the same maxMemory it
	 * reads.
	 */
	static final String HEAP = configchecker.humanReadableByteCount(Runtime.getRuntime().maxMemory(), true);
	/**
	 * field_72995_K false marks a server-side world, the only side the chat tests expect to be
	 * greeted.
	 */
	static final World SERVER = new World(false);

	/** "title|message|owner on top" of each dialog that showed; the timer closes them. */
	final List<String> dialogs = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Swing fires this on the event dispatch thread every 50 ms, so a dialog is recorded and
	 * disposed on the first tick it shows, and a modal dialog cannot hold up a test for long.
	 */
	final Timer closer = new Timer(50, e -> {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()) {
				JDialog dialog = (JDialog) window;
				// Assumes every dialog is a JOptionPane dialog whose pane is the first child of
				// its content pane.
				JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
				dialogs.add(dialog.getTitle() + "|" + pane.getMessage() + "|" + dialog.getOwner().isAlwaysOnTop());
				dialog.dispose();
			}
		}
	});

	@Before
	public void setUp() {
		// Removes any file an earlier test wrote, so preInit sees a first start unless the test
		// writes one.
		CFG.delete();
		closer.start();
	}

	@After
	public void tearDown() {
		closer.stop();
	}

	static void preInit() {
		new configchecker().preInit(new FMLPreInitializationEvent());
	}

	/** Writes a config file of these category, option, value triples, the RAM thresholds met unless they are given. */
	static void write(String... settings) throws IOException {
		// Whole megabytes of max heap, rounded down, so a threshold set to it never exceeds the
		// heap: 1908932608 bytes give 1820 MB.
		int heapmb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
		Ini ini = new Ini();
		ini.put(RECOMMENDED, "1. Ram Recommended (IN MB)", heapmb);
		ini.put(REQUIRED, "1. Ram Required (IN MB)", heapmb);
		// Triples are put after the heap-sized thresholds, so a RAM value given here replaces one
		// of them; a length that is not a multiple of three throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < settings.length; i += 3) {
			ini.put(settings[i], settings[i + 1], settings[i + 2]);
		}
		// Creates config/ on a first run; store then rewrites the whole file.
		CFG.getParentFile().mkdirs();
		ini.store(CFG);
	}

	static void start(String... settings) throws IOException {
		write(settings);
		preInit();
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void firstStartWritesDefaultsAndNextStartReadsTheEditedFile() throws IOException {
		// No file exists after setUp, so this start writes every default.
		preInit();
		Ini ini = new Ini(CFG);
		// Category, key and expected default, in threes; the key doubles as the assertion message.
		String[] defaults = {RECOMMENDED, "1. Ram Recommended (IN MB)", "2048", REQUIRED, "2. Check RAM meets requirement?", "false",
				GREETING, "2. Custom greeting message text", "Hello there! Welcome to my modpack.", "Display Webpage", "2. URL to webpage",
				"http://project-page.example/projects/sample", "Custom Messagebox", "1. Show custom messagebox when game loads?", "false",
				"Version Setting", "Config Version", "1"};
		for (int i = 0; i < defaults.length; i += 3) {
			assertEquals(defaults[i + 1], defaults[i + 2], ini.get(defaults[i], defaults[i + 1]));
		}
		assertEquals("A message that will be displayed in chat when a game is loaded. Will only display if 'Display custom greeting message when joining a world?' equals true",
				ini.get(GREETING).getComment("2. Custom greeting message text"));
		String written = read(CFG);
		// Lowers the recommendation to 100 and deletes the Required line; only the recommendation
		// reads 2048, since the requirement's default is 1024.
		Files.write(CFG.toPath(), written.replace("(IN MB) = 2048", "(IN MB) = 100").replace("1. Ram Required (IN MB) = 1024\n", "")
				.getBytes(StandardCharsets.UTF_8));
		preInit();
		// The edited value is read, not overwritten by the default.
		assertEquals(100, util.Config.ramrecommendedinmb);
		// The deleted option is written back with its default on the next start.
		assertTrue(read(CFG).contains("1. Ram Required (IN MB) = 1024\n"));
	}

	@Test
	public void requiredRamNotMetShowsTheErrorThenExitsWithCode1() throws IOException {
		// Grants every permission but exit: System.exit and Runtime.halt both consult checkExit,
		// so the mod's exit comes back here as an exception carrying its status instead of ending
		// the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Once with the built-in text, once with the custom text.
			for (String custom : new String[] {"false", "true"}) {
				try {
					// 2000000 MB is beyond any real heap, and the message shows it as 1.9 TB.
					start(REQUIRED, "1. Ram Required (IN MB)", "2000000", REQUIRED, "2. Check RAM meets requirement?", "true",
							REQUIRED, "4. Display custom text in message box if RAM requirement not met?", custom,
							REQUIRED, "5. Custom requirement text", "Add RAM");
					fail("the game went on");
				} catch (SecurityException e) {
					assertEquals("exit 1", e.getMessage());
				}
			}
		} finally {
			// Restored even on failure, so later tests and the runner can exit normally.
			System.setSecurityManager(null);
		}
		assertEquals(Arrays.asList("Memory Error|You have " + HEAP + " of RAM set up for this modpack but the modpack author claims at least 1.9 TB is required for the modpack to run. The game will now close.|true",
				"Memory Error|Add RAM|true"), dialogs);
	}

	@Test
	public void recommendedRamNotMetWarnsAndTheGameGoesOn() throws Exception {
		// Four starts share one dialog list: the default warning on top, then custom text not on
		// top; with the check off, or the thresholds met, no dialog shows, and each start returns
		// instead of exiting.
		start(RECOMMENDED, "1. Ram Recommended (IN MB)", "2000000");
		start(RECOMMENDED, "1. Ram Recommended (IN MB)", "2000000", RECOMMENDED, "3. Display message box on top of all other windows?", "false",
				RECOMMENDED, "4. Display custom text in message box if RAM recommendations not met?", "true",
				RECOMMENDED, "5. Custom recommendation text", "Add RAM");
		start(RECOMMENDED, "1. Ram Recommended (IN MB)", "2000000", RECOMMENDED, "2. Check RAM meets recommendation?", "false");
		start();
		assertEquals(Arrays.asList("Memory Warning|You have " + HEAP + " of RAM set up for this modpack but the modpack author recommends at least 1.9 TB. You may have performance issues unless you change this.|true",
				"Memory Warning|Add RAM|false"), dialogs);
		// a dedicated server with no display, the web page and message box set too: it starts and warns in chat only
		write(RECOMMENDED, "1. Ram Recommended (IN MB)", "2000000", "Display Webpage", "1. Open web browser to URL when game loads?", "true",
				"Custom Messagebox", "1. Show custom messagebox when game loads?", "true");
		// A separate headless JVM runs GameStart with this file, so the mod has no display and
		// GameStart's System.exit(0) ends only the child.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp",
				System.getProperty("java.class.path"), "GameStart").redirectErrorStream(true).start();
		// \A matches only at the start, so the single token is the whole output; stderr is merged
		// in, so any stack trace would break the startsWith check.
		String printed = new Scanner(server.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		assertEquals(printed, 0, server.waitFor());
		// The chat warning must be the very first output, so neither the web page nor the message
		// box printed anything before it.
		assertTrue(printed, printed.startsWith("\u00a7e\u00a7l[Config Checker] You only have "));
	}

	@Test
	public void webPageOpensInTheBrowser() throws Exception {
		// Deleted first, so a file left by an earlier run cannot pass the test.
		File browsed = new File("browsed-url");
		browsed.delete();
		start("Display Webpage", "1. Open web browser to URL when game loads?", "true", "Display Webpage", "2. URL to webpage", "http://localhost/modpack");
		// Polls up to 100 times at 100 ms, about 10 seconds, until the file has content.
		for (int i = 0; i < 100 && browsed.length() == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals("http://localhost/modpack", read(browsed));
	}

	@Test
	public void messageBoxShowsTheTextFromTheFile() throws IOException {
		start("Custom Messagebox", "1. Show custom messagebox when game loads?", "true", "Custom Messagebox", "3. Custom Messagebox text", "Welcome");
		assertEquals(Arrays.asList("Message|Welcome|true"), dialogs);
	}

	/** Posts the entity's joining of its world and checks that the chat is the expected lines, once for each registered Event. */
	static void assertChat(String expected, Entity entity) throws IOException {
		ByteArrayOutputStream chat = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// An autoflushing UTF-8 stream, so each println from the player stub lands in chat and the
		// section signs decode intact.
		System.setOut(new PrintStream(chat, true, "UTF-8"));
		try {
			MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, entity.field_70170_p));
		} finally {
			// Restored in finally, so a throwing handler cannot leave System.out captured.
			System.setOut(out);
		}
		String printed = chat.toString("UTF-8");
		// Removing every occurrence of expected leaves nothing only when the output is whole
		// copies of it, so two registered handlers printing it twice still pass; an empty
		// expectation demands empty output.
		assertTrue(printed, expected.isEmpty() ? printed.isEmpty() : !printed.isEmpty() && printed.replace(expected, "").isEmpty());
	}

	@Test
	public void playerJoiningOnTheServerIsGreetedAndWarnedInChat() throws IOException {
		// The dialog check is off, yet the chat warning still comes, after the greeting.
		start(GREETING, "1. Display custom greeting message when joining a world?", "true", GREETING, "2. Custom greeting message text", "Hi",
				RECOMMENDED, "1. Ram Recommended (IN MB)", "2000000", RECOMMENDED, "2. Check RAM meets recommendation?", "false");
		// The prefixes are the LIGHT_PURPLE BOLD and YELLOW BOLD codes of the TextFormatting stub.
		assertChat("\u00a7d\u00a7lHi\n\u00a7e\u00a7l[Config Checker] You only have " + HEAP + " of RAM assigned to this modpack. You may expierence performance issues.\n",
				new EntityPlayer(SERVER));
		// A non-player entity, and a player in a client-side world, get no chat.
		assertChat("", new Entity(SERVER));
		assertChat("", new EntityPlayer(new World(true)));
		start(RECOMMENDED, "1. Ram Recommended (IN MB)", "2000000", RECOMMENDED, "2. Check RAM meets recommendation?", "false",
				RECOMMENDED, "7. Customise game chat RAM recommendation message?", "true", RECOMMENDED, "8. Custom chat message", "More RAM");
		// The custom chat text replaces the default warning, in the same colours.
		assertChat("\u00a7e\u00a7lMore RAM\n", new EntityPlayer(SERVER));
		start();
		// With only defaults and met thresholds, a joining player sees nothing.
		assertChat("", new EntityPlayer(SERVER));
	}
}

/*
 * Runs the plug-in end to end: each test starts a fresh server process in a temporary folder,
 * types console lines into it, and checks its merged output, which a background thread appends to
 * output. await polls that buffer from a given index, so a test can require messages in order.
 * typeAndWait uses the "Unknown command" answer to a /sync line as a marker that every earlier
 * line has been handled. start stops any running server first, so one test may restart with
 * another config.
 */
package com.quatatix.RandomServerMessenger;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the stand-in server (../stubs/target/server.jar) with target/ServerMessenger.jar in its
 * plugins/ folder, types console lines and reads what it prints. The update host points at this
 * machine, where nothing serves it.
 */
public class ServerMessengerIT {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Path root;
	private Process server;
	private StringBuffer output;
	private PrintStream console;

	/** Starts a server; with a config, the data folder holds it and msgs.txt with the messages. */
	private void start(String config, String messages) throws Exception {
		// Without this, a second start in one test would leave the first process alive and still
		// printing.
		stop();
		// A new folder per start means plugins/ServerMessenger is empty unless a config is given,
		// so nothing carries over from an earlier start.
		root = folder.newFolder().toPath();
		Path plugins = Files.createDirectories(root.resolve("plugins"));
		Files.copy(Paths.get("target/ServerMessenger.jar"), plugins.resolve("ServerMessenger.jar"));
		if (config != null) {
			Path data = Files.createDirectories(plugins.resolve("ServerMessenger"));
			Files.writeString(data.resolve("config.yml"), config);
			Files.writeString(data.resolve("msgs.txt"), messages);
		}
		// The relative file name in -Djdk.net.hosts.file is read from the process's working
		// directory, root, so that JVM resolves updates.example to 127.0.0.1.
		Files.writeString(root.resolve("hosts"), "127.0.0.1 updates.example\n");
		// redirectErrorStream merges stack traces into the same stream that the tests search.
		server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dfile.encoding=UTF-8", "-Djdk.net.hosts.file=hosts", "-jar", Paths.get("../stubs/target/server.jar").toAbsolutePath().toString())
				.directory(root.toFile()).redirectErrorStream(true).start();
		// The reader thread captures the local buffer, not the field, so a thread still draining a
		// killed process cannot write into the next server's buffer; StringBuffer lets the test
		// thread read while it appends.
		StringBuffer out = output = new StringBuffer();
		BufferedReader reader = new BufferedReader(new InputStreamReader(server.getInputStream(), UTF_8));
		new Thread(() -> reader.lines().forEach(line -> out.append(line).append('\n'))).start();
		// Autoflush sends each println at once; otherwise lines could wait in the buffer and await
		// would time out.
		console = new PrintStream(server.getOutputStream(), true, UTF_8);
	}

	/**
	 * Also the exact text that the plug-in's saved defaults are compared with.
	 */
	private static String config(int broadcastTime, boolean useiConomy, int bidtime) {
		return "BroadcastTime: " + broadcastTime + "\nuseiConomy: " + useiConomy + "\nbidtime: " + bidtime + "\n";
	}

	private void type(String... lines) {
		for (String line : lines) {
			console.println(line);
		}
	}

	/** Waits up to ten seconds for text after index from of the output; returns the index after it. */
	private int await(int from, String text) throws InterruptedException {
		// 100 polls of 100 ms give the ten seconds; searching from index from ignores earlier
		// copies of the text.
		for (int i = 0; i < 100 && output.indexOf(text, from) < 0; i++) {
			Thread.sleep(100);
		}
		assertTrue("no " + text + " in:\n" + output, output.indexOf(text, from) >= 0);
		// Returning the index past the match lets await(await(a, x), y) demand that y comes after
		// x.
		return output.indexOf(text, from) + text.length();
	}

	/** Types the lines, then an unknown command, and returns the output's index after its answer. */
	private int typeAndWait(String... lines) throws InterruptedException {
		// Taken before typing, so only an answer to this /sync can end the wait.
		int from = output.length();
		type(lines);
		type("/sync");
		// The console reads lines in order on one thread, so once this answer appears all earlier
		// lines were dispatched.
		return await(from, "Unknown command\n");
	}

	@After
	public void stop() {
		if (server != null) {
			// A forced kill runs no onDisable, so the shutdown message is checked only after
			// typing stop.
			server.destroyForcibly();
		}
	}

	@Test
	public void enableMakesDefaultsChecksForUpdatesAndStops() throws Exception {
		start(null, null);
		await(await(0, "[INFO] [Server Messenger] No updates ready.\n"), "[INFO] [Server Messenger] Done!");
		Path data = root.resolve("plugins/ServerMessenger");
		assertTrue(Files.exists(data.resolve("msgs.txt")));
		assertEquals(config(300000, false, 420000), Files.readString(data.resolve("config.yml")));
		type("join bob", "bob /smessenger true bob", "bob /bsend Hi 5", "stop");
		// bob is neither the console nor an op, so his sender has no permissions.
		await(0, "[bob] /smessenger <true|false> <player>\n");
		await(0, "[bob] [Server Messenger] Biding Is Disabled On This Server!\n");
		await(0, "[INFO] [Server Messenger] Shutting Down!\n");
		// True only if the process exited by itself after stop.
		assertTrue(server.waitFor(10, TimeUnit.SECONDS));
	}

	@Test
	public void broadcastSendsRandomLinesColouredOrWithSectionSign() throws Exception {
		start(config(200, false, 600000), "\u00a7aWelcome\nVote daily\n");
		type("join alice");
		// A line that already starts with a section sign is expected unchanged; one without gets a
		// section sign in front.
		await(0, "[alice] \u00a7aWelcome\n");
		await(0, "[alice] \u00a7Vote daily\n");
		// The log line carries the text without the section sign.
		await(0, "[INFO] [Server Messenger] Vote daily\n");

		start(config(200, false, 600000), "");
		type("join alice");
		await(0, "[SEVERE] Please Add Some Messages To The msgs.txt file\n");
		Thread.sleep(600);
		assertFalse(output.toString(), output.toString().contains("[alice]"));
	}

	@Test
	public void playersHearBroadcastsFromJoinUntilQuit() throws Exception {
		start(config(200, false, 600000), "Hello\n");
		type("join alice");
		await(0, "[alice] \u00a7Hello\n");
		// Everything after quit was typed after alice left.
		int quit = typeAndWait("quit alice");
		int next = await(quit, "[INFO] [Server Messenger] Hello\n");
		// A second broadcast after next proves a full round ran while alice was offline.
		await(next, "[INFO] [Server Messenger] Hello\n");
		assertFalse(output.substring(next), output.substring(next).contains("[alice]"));
	}

	@Test
	public void smessengerSwitchesAPlayersMessages() throws Exception {
		start(config(200, false, 600000), "Hello\n");
		// The console may switch alice off; bob, not an op, gets only the usage.
		int off = typeAndWait("join alice", "join bob", "bob /smessenger false alice", "/smessenger false alice");
		await(0, "[bob] /smessenger <true|false> <player>\n");
		int next = await(off, "[INFO] [Server Messenger] Hello\n");
		// heard is bob's copy of the first broadcast after the switch; alice must not appear
		// before it.
		int heard = await(next, "[bob] \u00a7Hello\n");
		assertFalse(output.substring(next, heard), output.substring(next, heard).contains("[alice]"));
		// A missing argument or an offline name shows the usage; the broadcast goes on.
		int on = typeAndWait("/smessenger true", "/smessenger true nobody", "/smessenger true alice");
		await(on, "[alice] \u00a7Hello\n");
		// dispatch prints this when an executor throws.
		assertFalse(output.toString(), output.toString().contains("internal error"));
	}

	@Test
	public void bsendPaysBidsWithIConomyMoney() throws Exception {
		// A BroadcastTime and bidtime of 600000 keep broadcasts and the end of the bid round out
		// of the test; each account opens with 100.0.
		start(config(600000, true, 600000), "Hello\n");
		typeAndWait("join alice", "join bob", "op alice", "bob /bsend Hi 5",
				"alice /bsend First 30", "alice /bsend Second 80", "alice /bsend Third 70", "alice /bsend Neg -1000", "alice /bsend Fifth", "alice /bsend Sixth x", "alice /bsend Fourth 1", "/bsend Console 5");
		await(0, "[bob] You Don't Have Premission To Do This\n[bob] /bsend <message> <amount>\n");
		// The console's messages have no [name] prefix, so the match begins with the previous
		// line's newline.
		await(0, "\nYou Don't Have Premission To Do This\n/bsend <message> <amount>\n");
		String said = output.toString();
		// A negative, missing or non-numeric amount shows the usage and pays nothing.
		assertEquals(said, 3, said.split("\\[alice\\] /bsend <message> <amount>", -1).length - 1);
		// 100 less 30 leaves too little for 80, which takes nothing, so 70 is paid and 1 is too much.
		assertEquals(said, 2, said.split("\\[alice\\] \\[Server Messenger\\] You Don't Have Enough Money To Place That Bid!", -1).length - 1);
	}

	@Test
	public void bidRoundAnnouncesTheHighestEarliestBid() throws Exception {
		// A bidtime of 3000 lets the round end within await's ten seconds.
		start(config(600000, true, 3000), "Hello\n");
		type("join alice", "join bob", "op alice", "op bob", "bob /bsend Low 10", "alice /bsend Mine 20", "bob /bsend Ours 20");
		await(0, "[INFO] [Server Messenger] Player alice Has Won The Bid!\n");
		await(0, "[alice] Mine\n");
		// The late bid is expected to be refused after the round's result.
		int won = await(0, "[bob] Mine\n");
		type("bob /bsend Late 5");
		await(won, "[bob] [Server Messenger] Biding Is Disabled On This Server!\n");

		// A round with no bids ends without an error.
		start(config(600000, true, 200), "Hello\n");
		Thread.sleep(1500);
		// This is what the JVM prints for an uncaught exception in a thread.
		assertFalse(output.toString(), output.toString().contains("Exception in thread"));
	}
}

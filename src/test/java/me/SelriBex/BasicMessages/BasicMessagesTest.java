/*
 * Runs the plugin end to end on the stub server and compares all console output with the expected
 * text. run writes an optional config.yml, feeds player actions to Server.main as standard input
 * and captures standard output. Server.main enables the plugin, plays each line and disables it at
 * end of input, so every expectation starts with ENABLED and ends with DISABLED. Lines shaped "to
 * <name>: ..." are messages sent to one player, and the rest are broadcasts or event messages.
 */
package me.SelriBex.BasicMessages;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Set;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BasicMessagesTest {
	static final String ENABLED = "§8[§6BasicMessages§8] §7Plugin was enabled with success!\n";
	static final String DISABLED = "§8[§6BasicMessages§8] §7Plugin was disabled with success!\n";

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	String run(String messages, String... input) throws Exception {
		// The text becomes a YAML flow map under Messages, so "Quit: 'Bye %PLAYER%'" writes
		// Messages: {Quit: 'Bye %PLAYER%'}; null writes no file.
		if (messages != null) Files.writeString(Files.createDirectories(plugins.getRoot().toPath().resolve("BasicMessages")).resolve("config.yml"), "Messages: {" + messages + "}");
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Lines are joined with newlines and read until end of stream, so the run always ends in
		// onDisable.
		System.setIn(new ByteArrayInputStream(String.join("\n", input).getBytes(UTF_8)));
		System.setOut(new PrintStream(out, true, UTF_8));
		try {
			Server.main(new String[] {plugins.getRoot().getPath()});
		} finally {
			// Restored even when the run throws, so later output is not captured.
			System.setOut(console);
		}
		return out.toString(UTF_8);
	}

	@Test
	public void enableWritesTheBundledConfigOnlyWhenNoneIsThere() throws Exception {
		assertEquals(ENABLED + DISABLED, run(null));
		assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8),
				Files.readString(plugins.getRoot().toPath().resolve("BasicMessages/config.yml")));
	}

	@Test
	public void firstJoinThenJoin() throws Exception {
		// Ann's first join uses FirstJoin with &a turned into §a; the second join counts as played
		// before and uses Join.
		assertEquals(ENABLED + "§aHi Ann\nBack Ann\n" + DISABLED, run("FirstJoin: '&aHi %PLAYER%', Join: 'Back %PLAYER%'", "join Ann", "join Ann"));
	}

	@Test
	public void quit() throws Exception {
		assertEquals(ENABLED + "Bye Ann\n" + DISABLED, run("FirstJoin: NONE, Quit: 'Bye %PLAYER%'", "join Ann", "quit Ann"));
	}

	@Test
	public void deathByPlayerOrOther() throws Exception {
		assertEquals(ENABLED + "Bob by Ann\n" + DISABLED, run("FirstJoin: none, DeathByPlayer: '%PLAYER% by %KILLER%', OtherDeath: none",
				"join Ann", "join Bob", "death Bob Ann", "death Ann"));
	}

	@Test
	public void unknownCommandAnsweredOrCancelledSilently() throws Exception {
		// Only /foo gets a reply, and %COMMAND% is just its first word, /foo; the second run shows
		// that none sends nothing.
		assertEquals(ENABLED + "to Ann: No /foo, Ann\n" + DISABLED, run("FirstJoin: none, UnknownCommand: 'No %COMMAND%, %PLAYER%'",
				"join Ann", "cmd Ann /foo bar", "cmd Ann /help", "cmd Ann /Reload confirm"));
		assertEquals(ENABLED + DISABLED, run("FirstJoin: none, UnknownCommand: none", "join Ann", "cmd Ann /foo"));
	}

	@Test
	public void reloadByOperatorInOrderElseRefused() throws Exception {
		// Ann is an operator: /RL gets ReloadPlayerMessage, and /rl confirm disables, re-enables
		// and broadcasts Done, while Bob is refused.
		assertEquals(ENABLED + "to Ann: Wait\n" + DISABLED + ENABLED + "Done\nto Bob: §cI'm sorry, but you do not have permission to perform this command."
				+ " Please contact the server administrators if you believe that this is in error.\n" + DISABLED,
				run("FirstJoin: none, ReloadPlayerMessage: Wait, ReloadBroadcast: none, ReloadDoneBroadcast: Done",
						"op Ann", "join Ann", "join Bob", "cmd Ann /RL", "cmd Ann /rl confirm", "cmd Bob /reload"));
		// Cancelled by another plugin, so left alone: this plugin has no config to read.
		var cancelled = new PlayerCommandPreprocessEvent(new Player("Ann", true, Set.of("Ann")), "/rl");
		cancelled.setCancelled(true);
		new BasicMessages().onReload(cancelled);
	}
}

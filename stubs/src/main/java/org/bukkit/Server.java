// Stand-in for a Minecraft server, and the start: loads the plugin and turns typed player actions into events.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.help.HelpMap;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private File pluginsFolder;
	private final Set<String> operators = new HashSet<>();
	private final Set<String> joined = new HashSet<>();
	private final Map<String, Player> online = new HashMap<>();
	PluginManager pluginManager;
	private JavaPlugin plugin;

	public HelpMap getHelpMap() {
		return new HelpMap();
	}

	private void load() throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		pluginManager = new PluginManager();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
		plugin.onEnable();
	}

	/**
	 * Re-creates only this one plugin with a fresh PluginManager, which drops its old listeners;
	 * Bukkit's reload also reloads the server's own configuration.
	 */
	void reload() {
		plugin.onDisable();
		try {
			load();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void play(String action, String name, String rest) throws Exception {
		Player player = online.get(name);
		switch (action) {
			case "op" -> operators.add(name);
			case "join" -> {
				online.put(name, player = new Player(name, !joined.add(name), operators));
				show(pluginManager.callEvent(new PlayerJoinEvent(player, "§e" + name + " joined the game")).getJoinMessage());
			}
			case "quit" -> show(pluginManager.callEvent(new PlayerQuitEvent(online.remove(name), "§e" + name + " left the game")).getQuitMessage());
			case "death" -> {
				player.killer = online.get(rest);
				show(pluginManager.callEvent(new PlayerDeathEvent(player, name + " died")).getDeathMessage());
			}
			// Only fires the event; unlike Bukkit, an uncancelled command is not then executed.
			case "cmd" -> pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, rest));
		}
	}

	private static void show(String message) {
		if (message != null) System.out.println(message);
	}

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		server.pluginsFolder = new File(args.length > 0 ? args[0] : "plugins");
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" ", 3);
			if (words.length > 1) server.play(words[0], words[1], words.length > 2 ? words[2] : null);
		}
		server.plugin.onDisable();
	}
}

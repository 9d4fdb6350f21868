// Stand-in for the Bukkit API: hands calls on to the running server.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return new ConsoleCommandSender();
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	/**
	 * Prints once, where Bukkit also sends it to each online player.
	 */
	public static void broadcastMessage(String message) {
		System.out.println(message);
	}

	public static void reload() {
		server.reload();
	}
}

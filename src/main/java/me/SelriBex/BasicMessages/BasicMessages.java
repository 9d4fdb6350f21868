/*
 * Replaces the server's join, first-join, quit, death, unknown-command and reload texts with
 * templates read from the plugin config under Messages. Each handler reads its template, and the
 * value none (in any letter case) suppresses the message. Otherwise & is turned into the § colour
 * prefix and placeholders such as %PLAYER% are filled in. Two handlers share the command
 * preprocess event: one answers commands that have no help topic, and the other intercepts /rl and
 * /reload and runs the reload itself with up to three configurable messages.
 */
package me.SelriBex.BasicMessages;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.help.HelpTopic;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin and its own listener, so every handler reads the same loaded config.
 */
public class BasicMessages extends JavaPlugin implements Listener {
	
	/**
	 * Registers this instance for events and writes the bundled default config to the data folder
	 * if no config file exists yet, so the Messages keys can be read later.
	 */
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("§8[§6BasicMessages§8] §7Plugin was enabled with success!");
		Bukkit.getPluginManager().registerEvents(this, this);
		saveDefaultConfig();
	}

	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§8[§6BasicMessages§8] §7Plugin was disabled with success!");
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Players with no previous record on this server get Messages.FirstJoin, and returning
		// players get Messages.Join below.
		if (p.hasPlayedBefore() == false) {
			if (getConfig().getString("Messages.FirstJoin").equalsIgnoreCase("none")) {
				// A null join message means no join line is broadcast at all.
				e.setJoinMessage(null);
			} else {
				e.setJoinMessage(getConfig().getString("Messages.FirstJoin").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
			}
		} else {
		    	if (getConfig().getString("Messages.Join").equalsIgnoreCase("none")) {
		    	    e.setJoinMessage(null);
		    	} else {
		    		e.setJoinMessage(getConfig().getString("Messages.Join").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
		    	}
    		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Follows the same none-or-null rule as joins; for example, a template "&e%PLAYER% left"
		// becomes a yellow line with the player's display name.
		if (getConfig().getString("Messages.Quit").equalsIgnoreCase("none")) {
			e.setQuitMessage(null);
		} else {
			e.setQuitMessage(getConfig().getString("Messages.Quit").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
		}
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity().getPlayer();
		// getKiller gives null when no player is credited with the kill, and instanceof is false
		// for null, so such deaths fall to Messages.OtherDeath, which fills no %KILLER%
		// placeholder.
		if (e.getEntity().getKiller() instanceof Player) {
			Player killer = e.getEntity().getKiller();
			if (getConfig().getString("Messages.DeathByPlayer").equalsIgnoreCase("none")) {
				e.setDeathMessage(null);
			} else {
				e.setDeathMessage(getConfig().getString("Messages.DeathByPlayer").replace("&", "§").replace("%PLAYER%", p.getDisplayName()).replace("%KILLER%", killer.getDisplayName()));
			}
		} else {
			if (getConfig().getString("Messages.OtherDeath").equalsIgnoreCase("none")) {
				e.setDeathMessage(null);
			} else {
				e.setDeathMessage(getConfig().getString("Messages.OtherDeath").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
			}
		}
	}
	
	@EventHandler
	public void onCommandPreprocess (org.bukkit.event.player.PlayerCommandPreprocessEvent e) {
		// Skips commands that another handler has already cancelled.
		if (e.isCancelled()) return;
		Player p  = e.getPlayer();
		// The first word keeps its slash, so "/spawn home" gives "/spawn", which is looked up in
		// the help map as is.
		String msg = e.getMessage().split(" ")[0];
		// A command without a help topic is treated as unknown
		HelpTopic topic = Bukkit.getServer().getHelpMap().getHelpTopic(msg);
	    if (topic == null) {
	    	if (getConfig().getString("Messages.UnknownCommand").equalsIgnoreCase("none")) {
	    		// Cancelling stops the command from being dispatched, so the server's own
	    		// unknown-command reply is not sent; with none the player gets no reply at all.
	    		e.setCancelled(true);
	    	} else {
	    		p.sendMessage(getConfig().getString("Messages.UnknownCommand").replace("&", "§").replace("%COMMAND%", msg).replace("%PLAYER%", p.getDisplayName()));
	    		e.setCancelled(true);
	    	}
	    }
	}
	
	@EventHandler
	public void onReload (org.bukkit.event.player.PlayerCommandPreprocessEvent e) {
		if (e.isCancelled()) return;
		Player p = e.getPlayer();
		String command = e.getMessage();
		// Only the bare command matches, so "/reload confirm" or "/rl now" pass through untouched.
		if (command.equalsIgnoreCase("/rl") || command.equalsIgnoreCase("/reload")) {
			if (p.hasPermission("bukkit.command.reload")) {
				// The keys ReloadDoneBroadcast, ReloadBroadcast and ReloadPlayerMessage toggle
				// independently, giving eight branches that all keep the same order: player
				// message, broadcast, reload, then done broadcast.
				if (getConfig().getString("Messages.ReloadDoneBroadcast").equalsIgnoreCase("none")) {
					if (getConfig().getString("Messages.ReloadBroadcast").equalsIgnoreCase("none")) {
						if (getConfig().getString("Messages.ReloadPlayerMessage").equalsIgnoreCase("none")) {
							// Cancelling keeps the server's own reload command from also running
							// after this one.
							e.setCancelled(true);
							Bukkit.reload();
						} else {
							e.setCancelled(true);
							p.sendMessage(getConfig().getString("Messages.ReloadPlayerMessage").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
							Bukkit.reload();
						}
					} else {
						if (getConfig().getString("Messages.ReloadPlayerMessage").equalsIgnoreCase("none")) {
							e.setCancelled(true);
							Bukkit.broadcastMessage(getConfig().getString("Messages.ReloadBroadcast").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
							Bukkit.reload();
						} else {
							e.setCancelled(true);
							p.sendMessage(getConfig().getString("Messages.ReloadPlayerMessage").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
							Bukkit.broadcastMessage(getConfig().getString("Messages.ReloadBroadcast").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
							Bukkit.reload();
						}
					}
				} else {
					if (getConfig().getString("Messages.ReloadBroadcast").equalsIgnoreCase("none")) {
						if (getConfig().getString("Messages.ReloadPlayerMessage").equalsIgnoreCase("none")) {
							e.setCancelled(true);
							Bukkit.reload();
							// Sent only after Bukkit.reload returns, so players see it once the
							// reload has finished.
							Bukkit.broadcastMessage(getConfig().getString("Messages.ReloadDoneBroadcast").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
						} else {
							e.setCancelled(true);
							p.sendMessage(getConfig().getString("Messages.ReloadPlayerMessage").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
							Bukkit.reload();
							Bukkit.broadcastMessage(getConfig().getString("Messages.ReloadDoneBroadcast").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
						}
					} else {
						if (getConfig().getString("Messages.ReloadPlayerMessage").equalsIgnoreCase("none")) {
							e.setCancelled(true);
							Bukkit.broadcastMessage(getConfig().getString("Messages.ReloadBroadcast").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
							Bukkit.reload();
							Bukkit.broadcastMessage(getConfig().getString("Messages.ReloadDoneBroadcast").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
						} else {
							e.setCancelled(true);
							p.sendMessage(getConfig().getString("Messages.ReloadPlayerMessage").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
							Bukkit.broadcastMessage(getConfig().getString("Messages.ReloadBroadcast").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
							Bukkit.reload();
							Bukkit.broadcastMessage(getConfig().getString("Messages.ReloadDoneBroadcast").replace("&", "§").replace("%PLAYER%", p.getDisplayName()));
						}
					}
				}
			} else {
				// Players without the reload permission get a fixed denial, and the command is
				// still cancelled.
				e.setCancelled(true);
				p.sendMessage("§cI'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.");
			}
		}
	}
}

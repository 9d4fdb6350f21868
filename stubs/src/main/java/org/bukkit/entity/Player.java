// Stand-in for the Bukkit API: operators hold every permission.
package org.bukkit.entity;

import java.util.Set;

public class Player {
	private final String name;
	private final boolean playedBefore;
	private final Set<String> operators;
	public Player killer;

	public Player(String name, boolean playedBefore, Set<String> operators) {
		this.name = name;
		this.playedBefore = playedBefore;
		this.operators = operators;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public String getDisplayName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public Player getKiller() {
		return killer;
	}

	/**
	 * Ignores the permission name; Bukkit checks the named permission, not only operator status.
	 */
	public boolean hasPermission(String permission) {
		return operators.contains(name);
	}

	public void sendMessage(String message) {
		System.out.println("to " + name + ": " + message);
	}
}

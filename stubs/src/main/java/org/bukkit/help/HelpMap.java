// Stand-in for the Bukkit API: commands the server knows.
package org.bukkit.help;

import java.util.Set;

public class HelpMap {
	public HelpTopic getHelpTopic(String name) {
		// Only these three, where Bukkit lists every registered command.
		return Set.of("/help", "/reload", "/rl").contains(name.toLowerCase()) ? new HelpTopic() : null;
	}
}

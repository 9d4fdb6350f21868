// Stand-in for the Bukkit API.
package org.bukkit.help;

public class HelpTopic {
}

// Stand-in for the Bukkit API type BukkitRunnable: a task that a plugin hands to the server's scheduler.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /** Runs this after the given number of ticks, 20 a second. */
    public BukkitTask runTaskLater(JavaPlugin plugin, long delay) {
        return plugin.getServer().runTaskLater(this, delay);
    }
}

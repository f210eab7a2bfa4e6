// Stand-in for the Bukkit API type NamespacedKey: a key under the plugin's lower-case name.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(JavaPlugin plugin, String key) {
        this(plugin.getDescription().getName().toLowerCase(), key);
    }
}

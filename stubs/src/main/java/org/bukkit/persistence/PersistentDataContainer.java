// Stand-in for the Bukkit API type PersistentDataContainer: typed values under namespaced keys.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values;

    public PersistentDataContainer() {
        values = new HashMap<>();
    }

    public PersistentDataContainer(PersistentDataContainer other) {
        values = new HashMap<>(other.values);
    }

    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) {
        values.put(key, value);
    }

    /** True only when the value under the key is of the given type. */
    public <T> boolean has(NamespacedKey key, PersistentDataType<T> type) {
        return type.type.isInstance(values.get(key));
    }

    /** The value under the key, or null when there is none of the given type. */
    public <T> T get(NamespacedKey key, PersistentDataType<T> type) {
        return has(key, type) ? type.type.cast(values.get(key)) : null;
    }
}

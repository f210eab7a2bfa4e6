// Stand-in for the Bukkit API type PersistentDataType: the type of a stored value.
package org.bukkit.persistence;

public final class PersistentDataType<T> {
    public static final PersistentDataType<Boolean> BOOLEAN = new PersistentDataType<>(Boolean.class);
    public static final PersistentDataType<Double> DOUBLE = new PersistentDataType<>(Double.class);

    final Class<T> type;

    private PersistentDataType(Class<T> type) {
        this.type = type;
    }
}

// Stand-in for the Bukkit API type HandlerList: the registered handlers of one event class.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {
    private static final List<HandlerList> ALL = new ArrayList<>();

    private record Handler(EventPriority priority, JavaPlugin plugin, Listener listener, Method method) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    public HandlerList() {
        ALL.add(this);
    }

    public void register(JavaPlugin plugin, Listener listener, Method method, EventPriority priority) {
        handlers.add(new Handler(priority, plugin, listener, method));
    }

    /** Runs the handlers from LOWEST to MONITOR; those of one priority in the order they came. */
    public void call(Event event) {
        for (Handler handler : handlers.stream().sorted(Comparator.comparing(Handler::priority)).toList()) {
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Drops the plugin's handlers from every event. */
    public static void unregisterAll(JavaPlugin plugin) {
        for (HandlerList list : ALL) {
            list.handlers.removeIf(handler -> handler.plugin() == plugin);
        }
    }
}

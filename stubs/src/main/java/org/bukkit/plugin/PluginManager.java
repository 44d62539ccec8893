// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public class PluginManager {
    private final Set<String> permissions = new LinkedHashSet<>();
    private final List<Entry<Listener, Method>> handlers = new ArrayList<>();

    public void addPermission(Permission permission) {
        if (!permissions.add(permission.getName()))
            throw new IllegalArgumentException("The permission " + permission.getName() + " is already defined");
    }

    /**
     * The names of the registered permissions (host part).
     */
    public Set<String> getPermissions() {
        return permissions;
    }

    /**
     * Each public @EventHandler method with one event parameter gets every event of that type.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                handlers.add(new SimpleEntry<>(listener, method));
        }
    }

    /**
     * Hands the event to every handler whose parameter type fits, and returns it so that the caller
     * can read whether it was cancelled (host part).
     */
    public <T extends Event> T callEvent(T event) {
        for (Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event))
                continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event;
    }

    /**
     * Forgets every handler, as when the plugin is disabled (host part).
     */
    public void clearHandlers() {
        handlers.clear();
    }
}

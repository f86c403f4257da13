// Part of the stand-in for a Paper 1.21.1 server (stubs/, see README.md): a plain world for the plugin to run in, not Paper.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Finds the @EventHandler methods of a listener and calls them by priority; a handler with
 * ignoreCancelled is skipped once the event is cancelled. An exception in a handler is logged.
 */
final class StandinPluginManager implements PluginManager {

    private record Handler(Class<?> type, EventHandler info, Method method, Listener listener, Plugin plugin) {}

    private final StandinServer server;
    private final List<Handler> handlers = new ArrayList<>();

    StandinPluginManager(StandinServer server) {
        this.server = server;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class count; Bukkit also takes public
        // handlers inherited from a superclass.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info == null || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            method.setAccessible(true);
            handlers.add(new Handler(method.getParameterTypes()[0], info, method, listener, plugin));
        }
        handlers.sort(Comparator.comparing(h -> h.info().priority()));
    }

    @Override
    public void callEvent(Event event) {
        for (Handler h : List.copyOf(handlers)) {
            if (!h.type().isInstance(event) || !h.plugin().isEnabled()) continue;
            if (h.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (InvocationTargetException e) {
                server.logError("Could not pass event " + event.getEventName() + " to " + h.plugin().getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

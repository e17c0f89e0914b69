// Stand-in for the host's plug-in manager: finds a listener's @EventHandler methods by reflection and calls
// each one whose parameter type the fired event is an instance of.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(final Listener listener, final JavaPlugin plugin) {
		for (final Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method));
			}
		}
	}

	/** Hands the event to every matching handler and returns it, to read what they made of it. */
	public <T extends Event> T callEvent(final T event) {
		for (final Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (final InvocationTargetException e) {
					Bukkit.getServer().report(e.getCause());
				} catch (final IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return event;
	}
}

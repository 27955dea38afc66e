// Small working replacement for AndroidEventBus's org.simple.eventbus.EventBus (not served by
// Maven Central): the default bus and its subscribers, registered and unregistered.
package org.simple.eventbus;

import java.util.ArrayList;
import java.util.List;

public class EventBus {
	private static final EventBus defaultBus = new EventBus();
	private final List<Object> subscribers = new ArrayList<Object>();

	public static EventBus getDefault() {
		return defaultBus;
	}

	public synchronized void register(Object subscriber) {
		if (!subscribers.contains(subscriber))
			subscribers.add(subscriber);
	}

	public synchronized void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}
}

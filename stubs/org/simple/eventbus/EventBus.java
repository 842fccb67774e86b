// Stand-in for AndroidEventBus: delivers a posted event to the registered subscribers' methods for its tag.
package org.simple.eventbus;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Calls each matching method at once on the posting thread, ignoring thread mode, unlike
     * AndroidEventBus, which by default delivers on the main thread.
     */
    public void post(Object event, String tag) {
        for (Object subscriber : subscribers)
            for (Method method : subscriber.getClass().getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                Class<?>[] types = method.getParameterTypes();
                if (annotation == null || !annotation.tag().equals(tag) || types.length != 1 || !types[0].isInstance(event))
                    continue;
                try {
                    method.setAccessible(true);
                    method.invoke(subscriber, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
    }
}

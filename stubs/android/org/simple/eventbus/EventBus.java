/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), written for this project: only the members
 * the app's code calls. register() collects the @Subscriber methods (one parameter) of an object's
 * class and its superclasses; post() hands an event to every registered method whose parameter
 * type accepts it, through the main looper (after the poster's own work, as the library does);
 * unregister() stops delivery.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /** Registered objects, in registration order of their first registration, with their methods. */
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();
    private final List<Object> order = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Method> methods = findSubscriberMethods(subscriber.getClass());
        synchronized (subscribers) {
            if (!subscribers.containsKey(subscriber)) {
                order.add(subscriber);
            }
            subscribers.put(subscriber, methods);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            if (subscribers.remove(subscriber) != null) {
                for (int i = 0; i < order.size(); i++) {
                    if (order.get(i) == subscriber) {
                        order.remove(i);
                        break;
                    }
                }
            }
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                deliver(event);
            }
        });
    }

    private void deliver(Object event) {
        List<Object> targets;
        synchronized (subscribers) {
            targets = new ArrayList<>(order);
        }
        Class<?> eventType = event.getClass();
        for (Object target : targets) {
            List<Method> methods;
            synchronized (subscribers) {
                methods = subscribers.get(target);
            }
            if (methods == null) {
                continue; // unregistered by an earlier subscriber of this event
            }
            for (Method method : methods) {
                // Events are matched by parameter type alone, since the stub has no tags.
                // AndroidEventBus also requires the post's tag to equal the subscriber's, and uses
                // a default tag when none is given.
                if (method.getParameterTypes()[0].isAssignableFrom(eventType) && isRegistered(target, methods)) {
                    invoke(method, target, event);
                }
            }
        }
    }

    private boolean isRegistered(Object target, List<Method> methods) {
        synchronized (subscribers) {
            return subscribers.get(target) == methods;
        }
    }

    private static void invoke(Method method, Object target, Object event) {
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The @Subscriber methods of the class and its superclasses. A method overridden in a subclass
     * is kept once, as the most derived declaration with the annotation; invoke() then calls it
     * virtually, so the subclass body runs.
     */
    private static List<Method> findSubscriberMethods(Class<?> type) {
        List<Method> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isBridge() || method.isSynthetic()
                        || Modifier.isStatic(method.getModifiers())
                        || method.getParameterTypes().length != 1) {
                    continue;
                }
                String key = method.getName() + Arrays.toString(method.getParameterTypes());
                if (Modifier.isPrivate(method.getModifiers())) {
                    key = c.getName() + "#" + key; // private methods are not overridden
                }
                if (method.isAnnotationPresent(Subscriber.class) && seen.add(key)) {
                    method.setAccessible(true);
                    found.add(method);
                }
            }
        }
        return found;
    }
}

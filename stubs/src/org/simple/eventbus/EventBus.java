// Stand-in for AndroidEventBus (org.simple.eventbus), not served by any registry: only the members this app calls.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Delivers events by (event class, tag) to @Subscriber methods of registered objects. A method
 * matches when its parameter type (boolean, int, float and double taken as their boxed types) is
 * assignable from the event's class and its tag equals the posted tag. Every delivery is posted to
 * the main looper, also when posting from the main thread. Registered objects are held weakly.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Scans the declared methods of the object's class and its superclasses (up to the first
     * java., javax. or android. class). Registering an object twice has no further effect.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscriptions) {
            pruneCleared();
            for (Subscription subscription : subscriptions) {
                if (subscription.target.get() == subscriber) {
                    return;
                }
            }
            Set<String> seen = new HashSet<>();
            for (Class<?> clazz = subscriber.getClass(); clazz != null && !isSystemClass(clazz);
                    clazz = clazz.getSuperclass()) {
                for (Method method : clazz.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation == null || method.isBridge()
                            || method.getParameterTypes().length != 1) {
                        continue;
                    }
                    Class<?> paramType = method.getParameterTypes()[0];
                    // A method overridden lower in the hierarchy is delivered to once.
                    if (!seen.add(method.getName() + "(" + paramType.getName() + ")")) {
                        continue;
                    }
                    method.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, method, box(paramType),
                            annotation.tag()));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            Iterator<Subscription> iterator = subscriptions.iterator();
            while (iterator.hasNext()) {
                Object target = iterator.next().target.get();
                if (target == null || target == subscriber) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Queues the event on the main looper for every matching method registered now. A receiver
     * unregistered before its turn comes is skipped.
     */
    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Subscription> matching = new ArrayList<>();
        synchronized (subscriptions) {
            pruneCleared();
            for (Subscription subscription : subscriptions) {
                if (subscription.tag.equals(tag)
                        && subscription.paramType.isAssignableFrom(event.getClass())) {
                    matching.add(subscription);
                }
            }
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (final Subscription subscription : matching) {
            final Object posted = event;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(subscription, posted);
                }
            });
        }
    }

    private void deliver(Subscription subscription, Object event) {
        Object target = subscription.target.get();
        synchronized (subscriptions) {
            if (target == null || !subscriptions.contains(subscription)) {
                return;
            }
        }
        try {
            subscription.method.invoke(target, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private void pruneCleared() {
        Iterator<Subscription> iterator = subscriptions.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().target.get() == null) {
                iterator.remove();
            }
        }
    }

    private static boolean isSystemClass(Class<?> clazz) {
        String name = clazz.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> box(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.class;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        }
        return type;
    }

    private static final class Subscription {
        final WeakReference<Object> target;
        final Method method;
        final Class<?> paramType;
        final String tag;

        Subscription(Object target, Method method, Class<?> paramType, String tag) {
            this.target = new WeakReference<>(target);
            this.method = method;
            this.paramType = paramType;
            this.tag = tag;
        }
    }
}

/*
 * Keeps receivers and sticky events in static collections guarded by the class lock. A post finds,
 * for each receiver, every method in its class chain annotated with the event's name, and posts
 * the call to the main looper. Delivery is therefore always deferred, even when posting from the
 * main thread. Registering replays the current sticky events to the new receiver.
 */
package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-process event bus: receivers are objects whose @ReceiveEvents methods take the events
 * named there, on the main thread. A sticky event stays until cleared and also reaches receivers
 * registered later.
 */
public final class EventBus {
    private static final List<Object> sReceivers = new ArrayList<>();
    private static final Map<String, Object> sSticky = new LinkedHashMap<>();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static synchronized void registerAnnotatedReceiver(Object receiver) {
        // An object equal to one already registered is ignored, and no sticky event is replayed to
        // it a second time.
        if (sReceivers.contains(receiver)) {
            return;
        }
        sReceivers.add(receiver);
        // Replays in the order each name was first posted sticky; a later post under the same name
        // keeps that position.
        for (Map.Entry<String, Object> sticky : new ArrayList<>(sSticky.entrySet())) {
            deliver(receiver, sticky.getKey(), sticky.getValue());
        }
    }

    public static synchronized void unregisterAnnotatedReceiver(Object receiver) {
        sReceivers.remove(receiver);
    }

    /** Posts the event with its name as data. */
    public static void postEventSticky(String name) {
        postEventSticky(name, name);
    }

    public static synchronized void postEventSticky(String name, Object data) {
        // Replaces any earlier data under this name, so late receivers see only the newest.
        sSticky.put(name, data);
        postEvent(name, data);
    }

    public static synchronized void postEvent(String name, Object data) {
        for (Object receiver : new ArrayList<>(sReceivers)) {
            deliver(receiver, name, data);
        }
    }

    public static synchronized void clearStickyEvents(String name) {
        sSticky.remove(name);
    }

    private static void deliver(final Object receiver, String name, final Object data) {
        // Walks the superclasses up to Object, and getDeclaredMethods includes private methods, so
        // inherited and private annotated methods also receive events.
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method method : c.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                if (ann != null && Arrays.asList(ann.name()).contains(name)) {
                    // Allows the reflective call to reach private and package-private methods.
                    method.setAccessible(true);
                    sMain.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (EventBus.class) {
                                // Checked when the call runs, so a receiver unregistered between
                                // post and delivery gets nothing.
                                if (!sReceivers.contains(receiver)) {
                                    return;
                                }
                            }
                            try {
                                // The data must fit the method's single parameter; a mismatch
                                // throws IllegalArgumentException, which this catch does not take.
                                method.invoke(receiver, data);
                            } catch (ReflectiveOperationException e) {
                                // An exception thrown by the receiver comes wrapped in
                                // InvocationTargetException and is rethrown here on the main
                                // thread.
                                throw new IllegalStateException(method + " failed", e);
                            }
                        }
                    });
                }
            }
        }
    }
}

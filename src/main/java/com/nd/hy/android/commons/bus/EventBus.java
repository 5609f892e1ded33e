/*
 * Keeps three static registries guarded by the EventBus class lock: annotated receiver objects,
 * named EventReceiver callbacks, and the last data of each sticky event. Posting copies the
 * registries under the lock, then delivers outside it, so a handler may register, unregister or
 * post without deadlocking. Delivery runs inline when the poster is on the main thread, and is
 * queued on the main looper otherwise. Annotated handlers are looked up by reflection on every
 * delivery.
 */
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process event bus: a receiver's {@link ReceiveEvents} methods get the events named there, on
 * the main thread (at once when posted from it). A sticky event stays until cleared and also
 * reaches receivers registered later.
 */
public final class EventBus {
    private static final String TAG = "EventBus";
    /**
     * Membership uses equals through List.contains. Registration order is delivery order.
     */
    private static final List<Object> sReceivers = new ArrayList<>();
    /**
     * Holds one value per event name, so a later sticky post replaces the earlier data. Replay
     * follows the order in which each name was first posted.
     */
    private static final Map<String, Object> sSticky = new LinkedHashMap<>();
    /**
     * Each receiver maps to the names it listens to. A name registered twice is listed twice, but
     * still matches once per post.
     */
    private static final Map<EventReceiver, List<String>> sNamedReceivers = new LinkedHashMap<>();
    /**
     * Handler on the main looper, used to move deliveries posted from other threads onto the main
     * thread.
     */
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static void registerAnnotatedReceiver(Object receiver) {
        List<Map.Entry<String, Object>> sticky;
        synchronized (EventBus.class) {
            // A repeated registration is ignored, so sticky events are not replayed to it a second
            // time.
            if (sReceivers.contains(receiver)) {
                return;
            }
            sReceivers.add(receiver);
            // The sticky entries are copied under the lock. Replay happens outside the lock, so
            // handlers can call back into the bus.
            sticky = new ArrayList<>(sSticky.entrySet());
        }
        for (Map.Entry<String, Object> event : sticky) {
            // Replay goes through deliver, so a sticky event reaches only methods whose
            // ReceiveEvents names include it.
            deliver(receiver, event.getKey(), event.getValue());
        }
    }

    /**
     * After removal, calls already queued for this receiver are dropped, because each queued call
     * rechecks registration before invoking.
     */
    public static synchronized void unregisterAnnotatedReceiver(Object receiver) {
        sReceivers.remove(receiver);
    }

    /** The receiver gets the events of the name (on the main thread, like the annotated ones). */
    public static synchronized void registerReceiver(EventReceiver receiver, String name) {
        if (!sNamedReceivers.containsKey(receiver)) {
            sNamedReceivers.put(receiver, new ArrayList<String>());
        }
        // Appends even if the name is already listed. Removal is all-or-nothing per receiver.
        sNamedReceivers.get(receiver).add(name);
    }

    public static synchronized void unregisterReceiver(EventReceiver receiver) {
        // Drops every name for the receiver at once. Unlike annotated delivery, calls already
        // queued on the main looper still run.
        sNamedReceivers.remove(receiver);
    }

    public static void postEvent(String name) {
        postEvent(name, null);
    }

    public static void postEvent(String name, final Object data) {
        List<Object> receivers;
        synchronized (EventBus.class) {
            // Works on a copy, so registrations made during delivery do not disturb this loop, and
            // receivers added meanwhile miss this event.
            receivers = new ArrayList<>(sReceivers);
        }
        for (Object receiver : receivers) {
            deliver(receiver, name, data);
        }
        // Named receivers are served after all annotated ones, each at most once per post.
        List<EventReceiver> named = new ArrayList<>();
        synchronized (EventBus.class) {
            for (Map.Entry<EventReceiver, List<String>> entry : sNamedReceivers.entrySet()) {
                if (entry.getValue().contains(name)) {
                    named.add(entry.getKey());
                }
            }
        }
        for (final EventReceiver receiver : named) {
            final String event = name;
            Runnable call = new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    receiver.onEvent(event, data);
                }
            };
            // Inline on the main thread, so a main-thread post finishes all its deliveries before
            // returning. From other threads the post returns before delivery.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                sMain.post(call);
            }
        }
    }

    public static void postEventSticky(String name) {
        postEventSticky(name, null);
    }

    public static void postEventSticky(String name, Object data) {
        synchronized (EventBus.class) {
            // Stored before posting, so a receiver that registers during this delivery still gets
            // the event by replay.
            sSticky.put(name, data);
        }
        postEvent(name, data);
    }

    public static synchronized void clearStickyEvents(String name) {
        // Only stops replay to later registrants. Receivers that already got the event are
        // unaffected.
        sSticky.remove(name);
    }

    private static void deliver(final Object receiver, String name, final Object data) {
        // Walks the class and its superclasses, excluding Object, because getDeclaredMethods lists
        // only one class's own methods, private ones included.
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method method : c.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                // A method may list several names. It fires when any of them equals the posted
                // name.
                if (ann == null || !Arrays.asList(ann.name()).contains(name)) {
                    continue;
                }
                // Needed so private or package-private handlers found through getDeclaredMethods
                // can be invoked.
                method.setAccessible(true);
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (EventBus.class) {
                            // Rechecked when the call runs, so a receiver unregistered before a
                            // queued call executes is skipped.
                            if (!sReceivers.contains(receiver)) {
                                return;
                            }
                        }
                        try {
                            // A zero-parameter handler ignores the data, and any other handler
                            // gets the data as its sole argument. Wrong arity or a wrong argument
                            // type lands in the IllegalArgumentException branch.
                            if (method.getParameterTypes().length == 0) {
                                method.invoke(receiver);
                            } else {
                                method.invoke(receiver, data);
                            }
                        } catch (IllegalAccessException | IllegalArgumentException e) {
                            // Bad arity or type is logged and that handler is skipped, so the
                            // remaining handlers still run.
                            Log.e(TAG, method + " can't take " + data, e);
                        } catch (InvocationTargetException e) {
                            // The handler's own exception becomes the cause. Inline, it aborts the
                            // remaining deliveries of this post; when queued, it propagates out of
                            // the main looper.
                            throw new IllegalStateException(method + " failed", e.getCause());
                        }
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    sMain.post(call);
                }
            }
        }
    }
}

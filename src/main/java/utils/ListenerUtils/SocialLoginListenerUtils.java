/*
 * Screens add and remove themselves under a key, and notifyLogin calls onLogin on every listener,
 * in the order the keys were first registered. The map and its lists are only read or changed
 * while holding the instance's lock.
 */
package utils.ListenerUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens that hear sign-ins, by the key they registered under.
 */
public final class SocialLoginListenerUtils {

    private static final SocialLoginListenerUtils INSTANCE = new SocialLoginListenerUtils();

    private final Map<String, List<ISocialLoginListener>> listeners = new LinkedHashMap<>();

    private SocialLoginListenerUtils() {
    }

    public static SocialLoginListenerUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, ISocialLoginListener listener) {
        List<ISocialLoginListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        // A listener already under this key is not added twice, though one registered under two
        // keys is called twice.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String key, ISocialLoginListener listener) {
        List<ISocialLoginListener> list = listeners.get(key);
        if (list != null) {
            // An emptied list stays in the map under its key.
            list.remove(listener);
        }
    }

    /** Tells every registered screen that the user signed in. */
    public void notifyLogin() {
        // Listeners are copied under the lock and called outside it, so a callback may change the
        // registry without a ConcurrentModificationException, and a listener removed meanwhile
        // still gets this round's call.
        List<ISocialLoginListener> all = new ArrayList<>();
        synchronized (this) {
            for (List<ISocialLoginListener> list : listeners.values()) {
                all.addAll(list);
            }
        }
        for (ISocialLoginListener listener : all) {
            listener.onLogin();
        }
    }
}

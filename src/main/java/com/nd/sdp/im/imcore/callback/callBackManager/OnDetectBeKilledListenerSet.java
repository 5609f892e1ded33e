/*
 * Passes the killed-or-not result to every registered listener in registration order; an exception
 * from one stops the rest.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

/**
 * Hears whether the transport found the app killed while it was away.
 */
public class OnDetectBeKilledListenerSet extends ListenerSet<OnDetectBeKilledListenerSet.Listener> {

    public interface Listener {
        void onDetectBeKilled(boolean isKilled);
    }

    public void onDetectBeKilled(boolean isKilled) {
        for (Listener listener : listeners()) {
            listener.onDetectBeKilled(isKilled);
        }
    }
}

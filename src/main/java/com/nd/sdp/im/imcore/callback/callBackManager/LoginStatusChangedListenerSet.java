/*
 * Fans out the two login events to every registered listener in registration order. onLoginSuccess
 * passes waitTime and queueID through unchanged, and an exception from any listener stops the
 * rest.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

/**
 * Hears the user's login: its success, or the server putting the user offline.
 */
public class LoginStatusChangedListenerSet extends ListenerSet<LoginStatusChangedListenerSet.Listener> {

    public interface Listener {
        void onLoginSuccess(long waitTime, long queueID);

        void onForceOffline();
    }

    public void onLoginSuccess(long waitTime, long queueID) {
        for (Listener listener : listeners()) {
            listener.onLoginSuccess(waitTime, queueID);
        }
    }

    public void onForceOffline() {
        for (Listener listener : listeners()) {
            listener.onForceOffline();
        }
    }
}

/*
 * Passes each reported exception to every registered listener in order; a listener that throws
 * stops delivery to the rest.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

/**
 * Hears the errors of the transport.
 */
public class ErrorListenerSet extends ListenerSet<ErrorListenerSet.Listener> {

    public interface Listener {
        void reportError(Exception e);
    }

    public void reportError(Exception e) {
        for (Listener listener : listeners()) {
            listener.reportError(e);
        }
    }
}

/*
 * Passes the recalled message and the server's reason to every registered listener in registration
 * order. An exception from one listener stops delivery to the rest.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.message.ISendMessage;

/**
 * Hears the server's answer to a message's recall.
 */
public class RecallResultListenerSet extends ListenerSet<RecallResultListenerSet.Listener> {

    public interface Listener {
        void onResponse(ISendMessage message, String reason);
    }

    public void onResponse(ISendMessage message, String reason) {
        for (Listener listener : listeners()) {
            listener.onResponse(message, reason);
        }
    }
}

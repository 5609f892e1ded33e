/*
 * Forwards the result of a message's flag change, with its flag and reason, to every registered
 * listener in registration order. An exception from one listener stops delivery to those after it.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.message.ISendMessage;

/**
 * Hears the server's answer to a change of a message's flag.
 */
public class FlagUpdatedListenerSet extends ListenerSet<FlagUpdatedListenerSet.Listener> {

    public interface Listener {
        void onMessageFlagUpdated(ISendMessage message, int flag, String reason);
    }

    public void onMessageFlagUpdated(ISendMessage message, int flag, String reason) {
        for (Listener listener : listeners()) {
            listener.onMessageFlagUpdated(message, flag, reason);
        }
    }
}

/*
 * Reports the three outcomes of a send to every registered listener in registration order: success
 * with the server's message id and time, failure, or refusal as forbidden. Each outcome has its
 * own method, so a listener implements all three, and a listener that throws stops delivery to
 * those after it.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.message.ISendMessage;

/**
 * Hears the server's answer to each message sent.
 */
public class SendResultListenerSet extends ListenerSet<SendResultListenerSet.Listener> {

    public interface Listener {
        void onSuccess(ISendMessage message, long serverMsgID, long serverMsgTime);

        void onFail(ISendMessage message);

        void onForbidden(ISendMessage message);
    }

    public void onSuccess(ISendMessage message, long serverMsgID, long serverMsgTime) {
        for (Listener listener : listeners()) {
            listener.onSuccess(message, serverMsgID, serverMsgTime);
        }
    }

    public void onFail(ISendMessage message) {
        for (Listener listener : listeners()) {
            listener.onFail(message);
        }
    }

    public void onForbidden(ISendMessage message) {
        for (Listener listener : listeners()) {
            listener.onForbidden(message);
        }
    }
}

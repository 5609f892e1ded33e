/*
 * Fans out each kind of incoming message to every registered listener, with one forwarding method
 * per Listener callback, each looping in registration order. Every listener receives the same list
 * objects, and a listener that throws stops delivery to those after it.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import com.nd.sdp.im.imcore.message.IReceivedMessage;

import java.util.List;

/**
 * Hears the messages that arrive: online, offline, asked for by a conversation or to complete the inbox, and those of big conversations.
 */
public class OnMessageReceivedListenerSet extends ListenerSet<OnMessageReceivedListenerSet.Listener> {

    public interface Listener {
        void onOnlineMessageReceived(IReceivedMessage message);

        void onOfflineMessagesReceived(List<IReceivedMessage> messages, long waitTime);

        void onQueryMessagesReceived(List<IReceivedMessage> messages, String convId);

        void onCompleteMessagesReceived(List<IReceivedMessage> messages);

        void onBigConvOnlineMessageReceived(String convId, int convType, List<IReceivedMessage> messages);

        void onBigConvOfflineMessagesReceived(String convId, int convType, List<IReceivedMessage> messages, long readCursor);
    }

    public void onOnlineMessageReceived(IReceivedMessage message) {
        for (Listener listener : listeners()) {
            listener.onOnlineMessageReceived(message);
        }
    }

    /**
     * Offline messages arrive as one list together with waitTime, and each listener gets both
     * unchanged.
     */
    public void onOfflineMessagesReceived(List<IReceivedMessage> messages, long waitTime) {
        for (Listener listener : listeners()) {
            listener.onOfflineMessagesReceived(messages, waitTime);
        }
    }

    /**
     * convId names the conversation whose messages were asked for, so listeners can route the
     * batch.
     */
    public void onQueryMessagesReceived(List<IReceivedMessage> messages, String convId) {
        for (Listener listener : listeners()) {
            listener.onQueryMessagesReceived(messages, convId);
        }
    }

    public void onCompleteMessagesReceived(List<IReceivedMessage> messages) {
        for (Listener listener : listeners()) {
            listener.onCompleteMessagesReceived(messages);
        }
    }

    /**
     * Unlike onOnlineMessageReceived, online messages of a big conversation arrive as a list
     * tagged with the conversation's id and type.
     */
    public void onBigConvOnlineMessageReceived(String convId, int convType, List<IReceivedMessage> messages) {
        for (Listener listener : listeners()) {
            listener.onBigConvOnlineMessageReceived(convId, convType, messages);
        }
    }

    /**
     * readCursor goes to every listener unchanged, along with the offline batch.
     */
    public void onBigConvOfflineMessagesReceived(String convId, int convType, List<IReceivedMessage> messages, long readCursor) {
        for (Listener listener : listeners()) {
            listener.onBigConvOfflineMessagesReceived(convId, convType, messages, readCursor);
        }
    }
}

/*
 * Process-wide map from local message id to outgoing message, reached through the single instance
 * and backed by a ConcurrentHashMap so that threads may put, read and remove at the same time.
 */
package com.nd.sdp.im.imcore.operator;

import com.nd.sdp.im.imcore.message.ISendMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The messages that the IM core handed the transport and awaits an answer for, by local id.
 */
public final class OperatingMessageCache {

    public static final OperatingMessageCache instance = new OperatingMessageCache();

    private final Map<String, ISendMessage> mMessages = new ConcurrentHashMap<>();

    private OperatingMessageCache() {
    }

    public void put(ISendMessage message) {
        // A second put with the same local id replaces the earlier message.
        mMessages.put(message.getLocalMsgID(), message);
    }

    public ISendMessage getCacheMessage(String localMsgID) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key, so a null
        // id reads as no message.
        return localMsgID == null ? null : mMessages.get(localMsgID);
    }

    public void remove(String localMsgID) {
        mMessages.remove(localMsgID);
    }
}

package com.nd.android.coresdk.message.consumer;

import com.nd.android.coresdk.dbAction.IDbAction;
import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the store's changes of a message, one at a time for each conversation.
 */
public final class MessageProcessorFactory {

    private static final MessageProcessorFactory INSTANCE = new MessageProcessorFactory();
    private final Map<String, Object> mLocks = new ConcurrentHashMap<>();

    private MessageProcessorFactory() {
    }

    public static MessageProcessorFactory getInstance() {
        return INSTANCE;
    }

    public void addAction(IMMessage message, IDbAction action) {
        String conversation = String.valueOf(message.getConversationId());
        Object lock = mLocks.get(conversation);
        if (lock == null) {
            mLocks.putIfAbsent(conversation, new Object());
            lock = mLocks.get(conversation);
        }
        synchronized (lock) {
            action.execute();
        }
    }
}

package com.nd.android.coresdk.message.db;

import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The store of the messages of each conversation (kept while the app runs), and of the user's
 * inbox: the last message id that the server delivered.
 */
public final class MessageDbOperator {

    private static final Map<String, List<IMMessage>> MESSAGES = new ConcurrentHashMap<>();
    private static volatile long sMaxInboxId;

    private MessageDbOperator() {
    }

    private static List<IMMessage> of(String conversationId) {
        String key = String.valueOf(conversationId);
        List<IMMessage> messages = MESSAGES.get(key);
        if (messages == null) {
            MESSAGES.putIfAbsent(key, new CopyOnWriteArrayList<IMMessage>());
            messages = MESSAGES.get(key);
        }
        return messages;
    }

    /** Stores the message, or keeps it stored once. */
    public static void saveMessage(IMMessage message) {
        List<IMMessage> messages = of(message.getConversationId());
        if (!messages.contains(message)) {
            messages.add(message);
        }
    }

    /** The conversation's messages, as stored. */
    public static List<IMMessage> getMessages(String conversationId) {
        return new ArrayList<>(of(conversationId));
    }

    /**
     * Whether a stored message answers the condition (of AbandonConditionBuilder: conversation and
     * message id), so that one received again is dropped.
     */
    public static boolean isAbandon(String condition) {
        int split = condition.lastIndexOf('/');
        long msgId = Long.parseLong(condition.substring(split + 1));
        for (IMMessage stored : of(condition.substring(0, split))) {
            if (msgId > 0 && (stored.getMsgId() == msgId || stored.getReplaceId() == msgId)) {
                return true;
            }
        }
        return false;
    }

    public static IMMessage getMessageByMsgSeq(String conversationId, long msgSeq) {
        for (IMMessage stored : of(conversationId)) {
            if (stored.getMsgSeq() == msgSeq) {
                return stored;
            }
        }
        return null;
    }

    public static synchronized void saveInboxItem(IMMessage message) {
        sMaxInboxId = Math.max(sMaxInboxId, message.getMsgId());
    }

    public static long getMaxInboxId() {
        return sMaxInboxId;
    }
}

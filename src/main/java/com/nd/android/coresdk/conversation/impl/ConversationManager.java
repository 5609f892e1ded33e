package com.nd.android.coresdk.conversation.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversations known while the app runs, by id.
 */
public enum ConversationManager {
    INSTANCE;

    private final Map<String, IMConversationImpl> mConversations = new ConcurrentHashMap<>();

    /** The conversation, or null where it is not known. */
    public IMConversationImpl getConversation(String conversationId) {
        return conversationId == null ? null : mConversations.get(conversationId);
    }

    /** The conversations known. */
    public List<IMConversationImpl> getConversations() {
        return new ArrayList<>(mConversations.values());
    }

    /** The conversation, opened with that partner where it is not known yet. */
    public synchronized IMConversationImpl obtain(String conversationId, String chatterURI) {
        IMConversationImpl conversation = mConversations.get(conversationId);
        if (conversation == null) {
            conversation = new IMConversationImpl(conversationId, chatterURI);
            mConversations.put(conversationId, conversation);
        }
        return conversation;
    }
}

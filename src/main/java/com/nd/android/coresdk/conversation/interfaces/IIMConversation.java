package com.nd.android.coresdk.conversation.interfaces;

/**
 * A conversation of the IM core: its id and the partner of a one-to-one conversation.
 */
public interface IIMConversation {
    String getConversationId();

    String getChatterURI();
}

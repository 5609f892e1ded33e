/*
 * Supplies the conversation lookup that AbstractMessageReceiver needs for chat messages; the
 * shared receiving steps come from that base class.
 */
package com.nd.android.coresdk.message.messageReceiver;

import com.nd.android.coresdk.conversation.impl.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * Takes in the messages of one-to-one and group conversations: a conversation not yet known is
 * opened with the sender as its partner.
 */
public class ConversationMessageReceiver extends AbstractMessageReceiver {

    @Override
    protected IIMConversation getConversation(IMMessage message) {
        // Asks ConversationManager.INSTANCE for the conversation on every message, passing the
        // sender along with the conversation id.
        return ConversationManager.INSTANCE.obtain(message.getConversationId(), message.getSender());
    }
}

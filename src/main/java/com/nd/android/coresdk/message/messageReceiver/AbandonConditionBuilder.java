/*
 * Builds the key that matches a received message to a stored one from its conversation id and its
 * message id.
 */
package com.nd.android.coresdk.message.messageReceiver;

import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * The condition under which a stored message stands for one received: the same conversation and
 * message id ("conversation/msgId").
 */
final class AbandonConditionBuilder {

    private AbandonConditionBuilder() {
    }

    static String getAbandonString(IMMessage message) {
        // Conversation "c1" with message id 12 gives "c1/12".
        return message.getConversationId() + "/" + message.getMsgId();
    }
}

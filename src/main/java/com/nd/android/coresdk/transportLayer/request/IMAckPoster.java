/*
 * A single shared instance that sends the message service an ack carrying a message's conversation
 * id and message id.
 */
package com.nd.android.coresdk.transportLayer.request;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.IMCore;

/**
 * Tells the server that a message arrived, so that it is not delivered again.
 */
public enum IMAckPoster {
    INSTANCE;

    public void ackMessage(IMMessage message) {
        // Ids of 0 or below send no ack.
        if (message.getMsgId() > 0) {
            IMCore.instance.getMessageService().ack(message.getConversationId(), message.getMsgId());
        }
    }
}

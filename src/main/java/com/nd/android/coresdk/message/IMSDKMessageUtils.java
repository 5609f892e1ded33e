package com.nd.android.coresdk.message;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.dbAction.impl.SaveInboxItemAction;
import com.nd.android.coresdk.dbAction.impl.SaveMessageAction;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.transportLayer.request.IMAckPoster;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

/**
 * Steps that the core takes on messages in several places.
 */
public final class IMSDKMessageUtils {

    private IMSDKMessageUtils() {
    }

    /** Acknowledges a message received (the reason logged) and records it in the inbox. */
    public static void ackAndAddToInbox(IMMessage message, String reason) {
        LogProxy.d("IMSDKMessageUtils", reason + ": " + message);
        MessageProcessorFactory.getInstance().addAction(message, new SaveInboxItemAction(message));
        IMAckPoster.INSTANCE.ackMessage(message);
    }

    /** Sets the status of a message of the conversation, stores it and tells the observers. */
    public static void setStatusAndNotify(int status, IMMessage message, IMConversationImpl conversation) {
        message.setStatus(status);
        MessageProcessorFactory.getInstance().addAction(message, new SaveMessageAction(message));
        LogProxy.d("IMSDKMessageUtils", "status " + status + " in " + conversation.getConversationId());
        MessageDispatcher.instance.onMessageSend(message);
    }
}

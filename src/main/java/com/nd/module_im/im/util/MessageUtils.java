/*
 * Static checks that the chat's item code uses to decide what a message shows.
 */
package com.nd.module_im.im.util;

import com.nd.android.coresdk.conversation.impl.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.SysMsgProcessor;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Rules of how the chat shows messages.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    /**
     * The sender's name shows on messages of others in a group, not on the user's own nor on those
     * of the partner of a one-to-one conversation.
     */
    public static boolean needShowName(ISDPMessage message) {
        // Own messages return false before any lookup.
        if (message.isFromSelf()) {
            return false;
        }
        // Looked up by the message's conversation id in the shared ConversationManager.
        IMConversationImpl conversation = ConversationManager.INSTANCE.getConversation(message.getConversationId());
        // If no conversation is found, the name shows; otherwise it is hidden only when the sender
        // equals the conversation's chatter URI.
        return conversation == null || !message.getSender().equals(conversation.getChatterURI());
    }

    /** A message that burns after reading is kept out of lists such as the pictures'. */
    public static boolean isMessageHidden(ISDPMessage message) {
        return message.isBurn();
    }

    /** The reason that a group invitation gives. */
    public static String getInvitationReason(SysMsgProcessor processor) {
        // optString gives an empty string when reason is missing.
        return processor.getJson().optString("reason");
    }
}

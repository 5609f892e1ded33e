package nd.sdp.android.im.sdk.im.conversation;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A conversation as the IM pages see it.
 */
public interface IConversation {
    /** Sets the message's flag (its importance, say) here and on the server. */
    void updateMessageFlag(ISDPMessage message, int flag);

    /** How many messages received here are unread. */
    int getUnreadCount();
}

/*
 * Gives the identity, sender, time, status and raw content of one message, plus extension values
 * set on it locally; text, picture, video, system and custom messages extend it with their own
 * accessors.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * A message of a conversation as the IM pages see it.
 */
public interface ISDPMessage {
    String getConversationId();

    String getSender();

    boolean isFromSelf();

    /** Server time: seconds in the high 32 bits, a sequence in the low ones. */
    long getTime();

    long getMsgId();

    int getFlag();

    MessageStatus getStatus();

    /** Whether the message burns after reading. */
    boolean isBurn();

    /** The content as sent, in the format of its content type. */
    String getRawMessage();

    String getExtraValue(String key);

    /** Sets a local extension value; isSaveToDb keeps it with the stored message too. */
    void addExtValue(String key, String value, boolean isSaveToDb);
}

/*
 * Contract of an outgoing message: MessageService reads these values into the wire fields and uses
 * the local id as the key under which the message is cached and awaited.
 */
package com.nd.sdp.im.imcore.message;

import java.util.Map;

/**
 * A message that the IM core sends: what goes on the wire, and the extra words that the server's
 * answer brings back.
 */
public interface ISendMessage {
    String getLocalMsgID();

    String getConversationId();

    /** The user that a one-to-one message goes to. */
    String getReceiverURI();

    long getMsgId();

    String getContentType();

    String getContent();

    int getQosFlag();

    int getFlag();

    Map<String, String> getHeaders();

    void setExtraMsg(String key, String value);
}

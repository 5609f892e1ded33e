/*
 * Read-only view of a message that arrived, giving its conversation, sender, server ids and times,
 * content, flags and headers.
 */
package com.nd.sdp.im.imcore.message;

import org.json.JSONObject;

/**
 * A message that the IM core received.
 */
public interface IReceivedMessage {
    String getConversationId();

    String getSender();

    long getMsgId();

    long getTime();

    long getMsgSeq();

    int getPlatformType();

    String getContentType();

    String getContent();

    int getFlag();

    int getQosFlag();

    JSONObject getHeaders();
}

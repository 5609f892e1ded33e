/*
 * Adapts an SDPArriveMessage to IReceivedMessage by holding it and forwarding every getter to it,
 * except the conversation id, which is fixed at construction. No value is copied, so each call
 * reads the source at that moment.
 */
package com.nd.sdp.im.imcore.message;

import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;

import org.json.JSONObject;

/**
 * A message as the transport delivered it, in the conversation that it belongs to.
 */
public class ReceivedMessage implements IReceivedMessage {

    private final SDPArriveMessage mSource;
    private final String mConversationId;

    /**
     * The id is passed apart from the source so a caller can supply it where the source names
     * none, as MessageCaster does for big conversations.
     */
    public ReceivedMessage(SDPArriveMessage source, String conversationId) {
        mSource = source;
        mConversationId = conversationId;
    }

    @Override
    public String getConversationId() {
        return mConversationId;
    }

    @Override
    public String getSender() {
        return mSource.getSender();
    }

    @Override
    public long getMsgId() {
        return mSource.getMsgId();
    }

    @Override
    public long getTime() {
        return mSource.getTime();
    }

    @Override
    public long getMsgSeq() {
        return mSource.getMsgSeq();
    }

    @Override
    public int getPlatformType() {
        return mSource.getPlatformType();
    }

    @Override
    public String getContentType() {
        return mSource.getContentType();
    }

    @Override
    public String getContent() {
        return mSource.getContent();
    }

    @Override
    public int getFlag() {
        return mSource.getFlag();
    }

    /**
     * The source names this value getQos, and only the name differs.
     */
    @Override
    public int getQosFlag() {
        return mSource.getQos();
    }

    @Override
    public JSONObject getHeaders() {
        return mSource.getHeaders();
    }
}

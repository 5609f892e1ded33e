/*
 * Builds a send packet around a core message. Its JSON is the message's own JSON with "type" set
 * to the packet type. Fields added with put are not in that JSON, and getMessage lets the server's
 * answer be matched back to the message.
 */
package com.nd.sdp.im.transportlayer.packet.send;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A packet about a message of the IM core (sending it, changing its flag), which the server
 * answers by the message's local id.
 */
public class MessagePacket extends SDPBaseSendPacket {

    private final BaseSdpMessage mMessage;

    public MessagePacket(String type, BaseSdpMessage message) {
        super(type);
        mMessage = message;
    }

    public BaseSdpMessage getMessage() {
        return mMessage;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // The message supplies every field; the packet's own map contributes only its type.
        JSONObject json = mMessage.toJson();
        json.put("type", getType());
        return json;
    }
}

/*
 * Turns the IM core's outgoing messages into JSON field sets keyed by local id and passes them to
 * the message transport, which tracks each one until the server answers, while acknowledgements
 * and inbox requests pass straight through. The transport is looked up from TransportLayerFactory
 * on every call, so that factory must have been initialized first.
 */
package com.nd.sdp.im.imcore.services;

import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.imcore.operator.OperatingMessageCache;
import com.nd.sdp.im.transportlayer.IMessageTransportOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the IM core's messages to the transport: sending one, changing its flag, acknowledging
 * one received, asking for the inbox from a message on.
 */
public class MessageService {

    private IMessageTransportOperator transport() {
        return TransportLayerFactory.getInstance().getMessageTransportOperator();
    }

    public void send(ISendMessage message) throws JSONException {
        // org.json's put drops a key whose value is null, so a message with no receiver URI, for
        // example, goes out with no to field.
        JSONObject fields = new JSONObject().put("conv", message.getConversationId())
                .put("to", message.getReceiverURI()).put("ct", message.getContentType())
                .put("body", message.getContent()).put("qos", message.getQosFlag())
                .put("flag", message.getFlag()).put("headers", new JSONObject(message.getHeaders()));
        // The message is cached before the transport gets it, so the entry is already there when
        // an answer for its local id comes back.
        OperatingMessageCache.instance.put(message);
        transport().sendConvMessage(new BaseSdpMessage(message.getLocalMsgID(), fields));
    }

    public void updateFlag(ISendMessage message, int flag) throws JSONException {
        // Unlike send, this names the message by its server id in msg_id and carries only the new
        // flag.
        JSONObject fields = new JSONObject().put("conv", message.getConversationId())
                .put("to", message.getReceiverURI()).put("msg_id", message.getMsgId()).put("flag", flag);
        OperatingMessageCache.instance.put(message);
        transport().updateMessageFlag(new BaseSdpMessage(message.getLocalMsgID(), fields));
    }

    public void ack(String convId, long msgId) {
        transport().sendAck(convId, msgId);
    }

    public void getInboxMessages(long fromMsgId) {
        transport().getInboxMessages(fromMsgId);
    }
}

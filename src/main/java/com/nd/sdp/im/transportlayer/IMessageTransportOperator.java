/*
 * Contract between the IM core and the message transport: the first five methods send to the
 * server, while onMessageAck, onMessageForbidden and onFlagUpdated report the server's answers by
 * the local id that each message went out with.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;

/**
 * The messages that the IM core hands the transport, and the server's answers to them.
 */
public interface IMessageTransportOperator {
    void sendConvMessage(BaseSdpMessage message);

    void updateMessageFlag(BaseSdpMessage message);

    void sendAck(String convId, long msgId);

    /** Asks for the user's inbox from the message id on. */
    void getInboxMessages(long fromMsgId);

    void sendLogoutMessage();

    void onMessageAck(String localMsgId, long msgId, long time);

    void onMessageForbidden(String localMsgId, String extraMsg);

    void onFlagUpdated(String localMsgId, int flag, String reason);
}

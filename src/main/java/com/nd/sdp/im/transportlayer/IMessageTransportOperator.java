package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;

/**
 * The messages that the IM core hands the transport, and the server's answers to them.
 */
public interface IMessageTransportOperator {
    void sendConvMessage(BaseSdpMessage message);

    void updateMessageFlag(BaseSdpMessage message);

    void sendAck(String convId, long msgId);

    void getInboxMessages(long afterMsgId);

    void sendLogoutMessage();

    void onMessageAck(String localMsgId, long msgId, long time);

    void onMessageForbidden(String localMsgId, String extraMsg);

    void onFlagUpdated(String localMsgId, int flag, String reason);
}

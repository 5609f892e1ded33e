/*
 * Callbacks from the connection when a packet write finishes or fails, and when the connection is
 * established, fails to log in, times out or closes.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

/**
 * Hears what becomes of the packets sent and of the connection they go over.
 */
public interface IPacketObserver {
    void onPacketSendFinish(SDPBaseSendPacket packet);

    void onPacketSendFailed(SDPBaseSendPacket packet);

    void onTransportEstablished();

    void onLoginException();

    void onLoginOvertime();

    void onTransportClosedUnexpectly();

    void onTransportNormalShutdown();
}

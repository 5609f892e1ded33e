/*
 * Declares the callbacks a session makes: on close (with its id only), after each packet write
 * succeeds or fails, and on heartbeat ping, pong and time-out.
 */
package com.nd.sdp.trantor.core.session;

import com.nd.sdp.trantor.core.packet.Packet;

/**
 * Hears a session: its close, its writes and its heartbeats.
 */
public interface ISessionListener {
    void onSessionClosed(long sessionId);

    void onSendPacketSuccess(Session session, Packet packet);

    void onSendPacketFailed(Session session, Packet packet);

    void onHeartBeatTimeOut(Session session);

    void onHeartBeatRequest(Session session);

    void onHeartBeatResponse(Session session);
}

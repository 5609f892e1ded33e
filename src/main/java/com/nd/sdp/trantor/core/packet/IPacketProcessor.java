/*
 * Declares the callback that receives each JSON packet a session reads that is not a heartbeat,
 * together with that session.
 */
package com.nd.sdp.trantor.core.packet;

import com.nd.sdp.trantor.core.session.Session;

import org.json.JSONObject;

/**
 * Handles the packets that a session reads from the server.
 */
public interface IPacketProcessor {
    void onPacketReceived(Session session, JSONObject packet);
}

/*
 * Builds the login packet, {"type":"auth","uid":uid}.
 */
package com.nd.sdp.im.transportlayer.packet.send;

/**
 * The login of a user on the connection.
 */
public class AuthRequestPacket extends SDPBaseSendPacket {

    public AuthRequestPacket(String uid) {
        super("auth");
        put("uid", uid);
    }
}

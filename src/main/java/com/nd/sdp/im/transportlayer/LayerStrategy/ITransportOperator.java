/*
 * Contract of the connection itself: startIM and stopIM control it for a uid, sendPacket writes on
 * it, and the on-methods let the packet processor report the server's login answers and kicks.
 */
package com.nd.sdp.im.transportlayer.LayerStrategy;

import android.content.Context;

import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

/**
 * The transport's connection: starting and stopping it for a user, sending packets on it, and
 * what the server says of the login.
 */
public interface ITransportOperator {
    boolean startIM(Context context, String uid);

    boolean stopIM();

    long getSessionID();

    boolean isNormalDown();

    void sendPacket(SDPBaseSendPacket packet);

    void onLoginSuccess();

    void onLoginFailed();

    void onLoginException();

    void onKickOffByServer();
}

/*
 * Opens a plain TCP socket to the host and port within the given time-out, then hands it to the
 * session, which starts its reader and heartbeat threads. Returns true only when both steps
 * succeed. The context parameter is not read here.
 */
package com.nd.sdp.trantor.core.session.impl;

import android.content.Context;

import com.nd.sdp.trantor.core.session.Connector;
import com.nd.sdp.trantor.core.session.Session;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Connects a session over a plain TCP socket.
 */
public class DefaultConnector implements Connector {

    @Override
    public boolean connect(Context context, Session session, String host, int port, int timeoutMillis) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), timeoutMillis);
            session.open(socket);
            return true;
        } catch (IOException | RuntimeException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
            return false;
        }
    }
}

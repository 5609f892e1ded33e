/*
 * Single point that builds Trantor sessions, each one bound to its listener and packet processor.
 */
package com.nd.sdp.im.transportlayer.TransLibTrantor;

import com.nd.sdp.trantor.core.session.ISessionListener;
import com.nd.sdp.trantor.core.session.Session;

/**
 * Makes the sessions of the Trantor transport.
 */
public final class SessionFactory {

    private static final SessionFactory INSTANCE = new SessionFactory();

    private SessionFactory() {
    }

    public static SessionFactory getInstance() {
        return INSTANCE;
    }

    public Session newSession(ISessionListener listener, SDPPacketProcessor processor) {
        // Each call makes a fresh Session, and nothing is cached or shared between sessions.
        return new Session(listener, processor);
    }
}

/*
 * Declares the step that connects a session to a host and port within a time-out and reports
 * success as a boolean.
 */
package com.nd.sdp.trantor.core.session;

import android.content.Context;

/**
 * Opens a session's connection to a server.
 */
public interface Connector {
    boolean connect(Context context, Session session, String host, int port, int timeoutMillis);
}

/*
 * The two states of a session: Connected from open() until the read loop ends or close() is
 * called.
 */
package com.nd.sdp.trantor.core.status;

/**
 * Whether a session's socket is open.
 */
public enum SessionStatus {
    Connected, Disconnected
}

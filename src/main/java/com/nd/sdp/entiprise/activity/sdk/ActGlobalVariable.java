/*
 * Holds one process-wide ActCSession in an eagerly built singleton. setCSession replaces it, and
 * getCSession returns the latest one, or null before the first set.
 */
package com.nd.sdp.entiprise.activity.sdk;

import com.nd.sdp.entiprise.activity.sdk.user.ActCSession;

/**
 * What the SDK keeps for the process: the content-service session of the last upload.
 */
public final class ActGlobalVariable {

    private static final ActGlobalVariable INSTANCE = new ActGlobalVariable();

    /**
     * The field is volatile so that a session set on one thread is seen by readers on other
     * threads.
     */
    private volatile ActCSession cSession;

    private ActGlobalVariable() {
    }

    public static ActGlobalVariable getInstance() {
        return INSTANCE;
    }

    public ActCSession getCSession() {
        return cSession;
    }

    public void setCSession(ActCSession session) {
        cSession = session;
    }
}

/*
 * A process-wide singleton holding the data layer's current member; sign-in code sets it.
 */
package com.nd.smartcan.datalayer.tools;

import com.nd.smartcan.datalayer.interfaces.IMember;

/**
 * Holds the data layer's member, as the sign-in sets it.
 */
public final class MemberWrapper {

    private static final MemberWrapper INSTANCE = new MemberWrapper();

    /**
     * Volatile, so a member set on one thread is seen by reads on any other.
     */
    private volatile IMember mImplement;

    private MemberWrapper() {
    }

    public static MemberWrapper instance() {
        return INSTANCE;
    }

    public void setImplement(IMember implement) {
        mImplement = implement;
    }
}

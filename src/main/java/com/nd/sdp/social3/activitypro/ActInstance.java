/*
 * Holds one process-wide instance carrying the organisation id and the scope type and id of the
 * activities shown. Callers read and write its public fields directly.
 */
package com.nd.sdp.social3.activitypro;

import com.nd.sdp.social3.activitypro.model.ActScopes;

/**
 * Where the activity component works now: the user's organisation, and the scope (type and id)
 * of the activities shown, which is a group's when the component runs in a group.
 */
public final class ActInstance {

    private static final ActInstance INSTANCE = new ActInstance();

    /**
     * Plain public fields with no synchronization. Readers see whatever was last assigned.
     */
    public String orgId = "";
    public String scopeType = ActScopes.TYPE_NORMAL;
    public String scopeId = ActScopes.NORMAL_SCOPE_EMPTY;

    private ActInstance() {
    }

    public static ActInstance instance() {
        return INSTANCE;
    }

    /** Whether the activities shown are a group's. */
    public boolean isGroupActCmp() {
        // The constant is on the left, so a null scopeType gives false rather than throwing.
        return ActScopes.TYPE_GROUP.equals(scopeType);
    }
}

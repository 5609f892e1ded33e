/*
 * Jackson model of the service's answer to a sign-up request, bound by field name with unknown
 * keys skipped. ActApplyDao reads the replies of apply, cancel and quit into it.
 */
package com.nd.sdp.entiprise.activity.sdk.apply.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A sign-up to an activity as the service took it: status 1 waiting for approval, 2 approved.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActApplyModule {

    private String activity_id;
    private long uid;
    /**
     * status is 0 when the reply carries no status.
     */
    private int status;

    public String getActivityId() {
        return activity_id;
    }

    public long getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }
}

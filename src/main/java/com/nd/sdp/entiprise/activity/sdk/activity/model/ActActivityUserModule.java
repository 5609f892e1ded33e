/*
 * Jackson model of one entry in an activity's user list, bound by field name with unknown keys
 * skipped. It holds the user's uid and an int status.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A user who takes part in an activity.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActActivityUserModule {

    private String uid;
    private int status;

    public String getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }
}

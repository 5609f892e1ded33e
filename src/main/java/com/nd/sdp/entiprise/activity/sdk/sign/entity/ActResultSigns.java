package com.nd.sdp.entiprise.activity.sdk.sign.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The result of a sign-in or sign-out.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActResultSigns {

    private long created_at;
    private int warning_type;

    public long getCreated_at() {
        return created_at;
    }

    public int getWarning_type() {
        return warning_type;
    }
}

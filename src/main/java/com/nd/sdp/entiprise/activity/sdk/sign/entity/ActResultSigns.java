/*
 * Jackson fills both fields from the reply through field access. created_at stays null and
 * warning_type stays 0 when they are absent, which matches the none cases above, so a caller can
 * test those defaults directly.
 */
package com.nd.sdp.entiprise.activity.sdk.sign.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The result of a sign-in or sign-out: when it was taken (none where it was not), and why not (warning_type 1 place, 2 time, 3 both; 0 none).
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActResultSigns {

    private java.util.Date created_at;
    private int warning_type;

    public java.util.Date getCreated_at() {
        return created_at;
    }

    public int getWarning_type() {
        return warning_type;
    }
}

/*
 * Jackson model of the time reply, bound through fields only and skipping unknown keys.
 */
package com.nd.sdp.entiprise.activity.sdk.TimeModel.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's time, in milliseconds.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeModel {

    /**
     * The field is named as the JSON key it binds. It is 0 when the key is absent.
     */
    private long server_time;

    public long getServerTime() {
        return server_time;
    }
}

/*
 * Carries the server's now value as a String, so callers must parse it into a number themselves.
 */
package com.nd.hy.android.elearning.data.model.exam;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The server's current time, in epoch milliseconds as text.
 */
public class EleServerTime implements Serializable {

    @JsonProperty("now")
    private String now;

    public String getNow() {
        return now;
    }
}

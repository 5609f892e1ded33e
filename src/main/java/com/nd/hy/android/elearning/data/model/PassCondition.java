/*
 * Jackson model holding a description string and optional_hour as an int. Both are read-only, and
 * optional_hour is 0 when the key is missing.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What a training asks to be passed: its description and the hours of optional courses.
 */
public class PassCondition implements Serializable {

    @JsonProperty("description")
    private String mDescription;

    @JsonProperty("optional_hour")
    private int mOptionalHour;

    public String getDescription() {
        return mDescription;
    }

    public int getOptionalHour() {
        return mOptionalHour;
    }
}

/*
 * Jackson model that holds the enroll_status string as sent. It stays null if the key is absent,
 * and no status values are defined here.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The answer to enrolling in a public course.
 */
public class ElePublicCourseEnrollResult implements Serializable {

    @JsonProperty("enroll_status")
    private String mEnrollStatus;

    public String getEnrollStatus() {
        return mEnrollStatus;
    }
}

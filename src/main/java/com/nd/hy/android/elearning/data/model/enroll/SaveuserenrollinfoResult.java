/*
 * Carries the enroll_status of the reply as text, so callers compare it as a string such as "-1"
 * rather than as a number.
 */
package com.nd.hy.android.elearning.data.model.enroll;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The user's enrolment status after sending the form; "-1" means not enrolled.
 */
public class SaveuserenrollinfoResult implements Serializable {

    @JsonProperty("enroll_status")
    private String enrollStatus;

    public String getEnrollStatus() {
        return enrollStatus;
    }
}

/*
 * Carries the current user's sign-up id and status as the service returns them.
 * ActivityBizRepository.getMyApplyRecord yields the first of these, or null when the list is
 * empty.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The signed-in user's sign-up to an activity: status 1 waiting, 2 approved, 3 refused.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyRecord {

    private String id;
    /**
     * An absent key leaves this at 0.
     */
    private int status;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}

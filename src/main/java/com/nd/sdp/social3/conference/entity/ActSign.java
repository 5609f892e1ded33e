/*
 * Jackson fills the private fields by their JSON names. The boxed Long lets a missing time stay
 * null, and Serializable lets the object be put in an Intent or Bundle.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * When an activity takes sign-ins (milliseconds).
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActSign implements Serializable {

    private Long begin_time;
    private Long end_time;

    public Long getBeginTime() {
        return begin_time;
    }

    public Long getEndTime() {
        return end_time;
    }
}

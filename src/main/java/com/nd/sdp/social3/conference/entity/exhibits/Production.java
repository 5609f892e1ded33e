/*
 * Holds the selection tied to an activity, read from the production object nested in
 * ActivityEntity, with the start and due times of its voting window.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The selection (production) of an activity and its voting time (milliseconds).
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Production implements Serializable {

    private String selection_id;
    /**
     * Both bounds are 0 when their keys are absent.
     */
    private long start_date;
    private long due_date;

    public String getSelectionId() {
        return selection_id;
    }

    public long getStartDate() {
        return start_date;
    }

    public long getDueDate() {
        return due_date;
    }
}

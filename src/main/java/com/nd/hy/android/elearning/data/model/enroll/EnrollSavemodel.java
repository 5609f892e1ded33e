/*
 * Collects the answers of an enrolment form into a map, which is serialised under the fields key.
 */
package com.nd.hy.android.elearning.data.model.enroll;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What the user filled in on a train's enrolment form, by field name.
 */
public class EnrollSavemodel implements Serializable {

    /**
     * Starts empty rather than null, so putField works at once; a second put for the same name
     * replaces the earlier value.
     */
    @JsonProperty("fields")
    private Map<String, String> fields = new HashMap<>();

    public void putField(String fieldName, String value) {
        fields.put(fieldName, value);
    }
}

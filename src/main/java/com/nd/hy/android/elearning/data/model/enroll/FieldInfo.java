/*
 * Describes one field of an enrolment form as read from JSON: its name, its title and whether it
 * must be filled. require is false when its key is missing.
 */
package com.nd.hy.android.elearning.data.model.enroll;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One field of a train's enrolment form.
 */
public class FieldInfo implements Serializable {

    @JsonProperty("field_name")
    private String fieldName;

    @JsonProperty("title")
    private String title;

    @JsonProperty("require")
    private boolean require;

    public String getFieldName() {
        return fieldName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRequire() {
        return require;
    }
}

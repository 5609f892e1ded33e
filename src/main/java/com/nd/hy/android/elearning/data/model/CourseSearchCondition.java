/*
 * Wraps the response's items array. getItems returns the list Jackson built, or null when the key
 * is missing.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The conditions a course search offers.
 */
public class CourseSearchCondition implements Serializable {

    @JsonProperty("items")
    private List<CourseSearchConditionItem> mItems;

    public List<CourseSearchConditionItem> getItems() {
        return mItems;
    }
}

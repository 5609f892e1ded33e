/*
 * Jackson model of one result page. count is the server's number from the JSON, not items.size(),
 * and items is null when the key is missing.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A page of courses found by a search.
 */
public class CourseSearchList implements Serializable {

    @JsonProperty("count")
    private int mCount;

    @JsonProperty("items")
    private List<CourseSearchItem> mItems;

    public int getCount() {
        return mCount;
    }

    public List<CourseSearchItem> getItems() {
        return mItems;
    }
}

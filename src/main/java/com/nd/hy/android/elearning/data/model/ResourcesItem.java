/*
 * Pairs a resource type with a count as read from JSON; both are ints and default to 0 when their
 * key is missing.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * How many resources of one type (1 video, 2 document, 3 exercise) a course holds.
 */
public class ResourcesItem implements Serializable {

    @JsonProperty("type")
    private int mType;

    @JsonProperty("count")
    private int mCount;

    public int getType() {
        return mType;
    }

    public int getCount() {
        return mCount;
    }
}

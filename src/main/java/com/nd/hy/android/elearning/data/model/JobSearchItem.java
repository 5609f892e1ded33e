/*
 * Jackson model of a post search hit with a read-only id, title and description. Unlike
 * CourseSearchItem, it has no logo and no conversion method.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A post found by a search.
 */
public class JobSearchItem implements Serializable {

    @JsonProperty("id")
    private String mItemId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("description")
    private String mDescription;

    public String getItemId() {
        return mItemId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}

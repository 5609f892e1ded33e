/*
 * Jackson model of one page of post results. count is the server's number from the JSON, and items
 * is null when the key is missing.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A page of posts found by a search.
 */
public class JobSearchList implements Serializable {

    @JsonProperty("count")
    private int mCount;

    @JsonProperty("items")
    private List<JobSearchItem> mItems;

    public int getCount() {
        return mCount;
    }

    public List<JobSearchItem> getItems() {
        return mItems;
    }
}

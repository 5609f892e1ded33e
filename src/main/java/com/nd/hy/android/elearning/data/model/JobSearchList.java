package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A page of posts found by a search.
 */
public class JobSearchList implements Serializable {

    @JsonProperty("count")
    private int mCount;

    public int getCount() {
        return mCount;
    }
}

/*
 * Jackson model of the post with id, title and the last course learned in it. convertToCurrentJob
 * returns this same object, not a copy, so changes through either reference are shared.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The user's current post.
 */
public class CurrentJob implements Serializable {

    @JsonProperty("id")
    private String mItemId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("last_learn_course")
    private LastLearnCourse mLastLearnCourse;

    public String getItemId() {
        return mItemId;
    }

    public String getTitle() {
        return mTitle;
    }

    public LastLearnCourse getLastLearnCourse() {
        return mLastLearnCourse;
    }

    /** The post as the user's current post. */
    public CurrentJob convertToCurrentJob() {
        return this;
    }
}

/*
 * Jackson model of a post: numeric id, title, logo, course count and total hours as a double. All
 * are read-only and left at 0 or null when a key is missing.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A post of the project's post list.
 */
public class JobsItem implements Serializable {

    @JsonProperty("id")
    private int mId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("logo_url")
    private String mLogoUrl;

    @JsonProperty("course_count")
    private int mCourseCount;

    @JsonProperty("total_hour")
    private double mTotalHour;

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public int getCourseCount() {
        return mCourseCount;
    }

    public double getTotalHour() {
        return mTotalHour;
    }
}

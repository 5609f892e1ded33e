/*
 * Jackson model of a course search hit: id, title, description, logo URL, total hours as a string
 * and user count. convertPlatformCourse carries only id, title and logo over; description, hours
 * and user count are left behind.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import java.io.Serializable;

/**
 * A course found by a search.
 */
public class CourseSearchItem implements Serializable {

    @JsonProperty("id")
    private String mItemId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("description")
    private String mDescription;

    @JsonProperty("logo_url")
    private String mLogoUrl;

    @JsonProperty("total_hour")
    private String mTotalHour;

    @JsonProperty("user_count")
    private int mUserCount;

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getTotalHour() {
        return mTotalHour;
    }

    public int getUserCount() {
        return mUserCount;
    }

    /**
     * The course as the course study page takes it.
     */
    public PlatformCourseInfo convertPlatformCourse() {
        // Each call builds a new PlatformCourseInfo, so later changes to it do not touch this
        // item.
        PlatformCourseInfo info = new PlatformCourseInfo();
        info.setCourseId(mItemId);
        info.setTitle(mTitle);
        info.setImageUrl(mLogoUrl);
        return info;
    }
}

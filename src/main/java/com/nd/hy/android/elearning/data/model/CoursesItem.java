/*
 * Jackson model of a course inside a training or post: id, title, logo, the total and user hours
 * as ints, a choose status and its resources. Id, title and logo also have setters, which
 * LastLearnCourse uses to build an item from a last-learned course. convertPlatformCourse copies
 * those same three fields.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A course of a training or post, with the user's hours in it.
 */
public class CoursesItem implements Serializable {

    @JsonProperty("id")
    private String mItemId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("logo_url")
    private String mLogoUrl;

    @JsonProperty("total_hour")
    private int mTotalHour;

    @JsonProperty("user_hour")
    private int mUserHour;

    /**
     * Kept as the raw int from the server; no constants here name its values.
     */
    @JsonProperty("user_choose_status")
    private int mUserChooseStatus;

    @JsonProperty("resources")
    private List<ResourcesItem> mResources;

    public String getItemId() {
        return mItemId;
    }

    public void setItemId(String itemId) {
        mItemId = itemId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        mLogoUrl = logoUrl;
    }

    public int getTotalHour() {
        return mTotalHour;
    }

    public int getUserHour() {
        return mUserHour;
    }

    public int getUserChooseStatus() {
        return mUserChooseStatus;
    }

    public List<ResourcesItem> getResources() {
        return mResources;
    }

    /**
     * The course as the course study page takes it.
     */
    public PlatformCourseInfo convertPlatformCourse() {
        // Hours, choose status and resources are dropped; only id, title and logo reach the new
        // object, and a fresh object is built on every call.
        PlatformCourseInfo info = new PlatformCourseInfo();
        info.setCourseId(mItemId);
        info.setTitle(mTitle);
        info.setImageUrl(mLogoUrl);
        return info;
    }
}

/*
 * Jackson model of the last learned course, with id, title and logo. Id and title have getters,
 * while the logo leaves only through the conversion.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The course of a training that the user learned last.
 */
public class LastLearnCourse implements Serializable {

    @JsonProperty("id")
    private String mItemId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("logo_url")
    private String mLogoUrl;

    public String getItemId() {
        return mItemId;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * The same course as an item of the training's course list.
     */
    public CoursesItem convertCourseCousrse() {
        // Builds a new CoursesItem with only id, title and logo set; its hours and choose status
        // stay 0 and its resources null.
        CoursesItem item = new CoursesItem();
        item.setItemId(mItemId);
        item.setTitle(mTitle);
        item.setLogoUrl(mLogoUrl);
        return item;
    }
}

/*
 * A course's id, title, cover image address and required flag, as read from JSON with unknown
 * fields skipped. exData is left out of JSON and starts as an empty ExtendData, so getExData
 * returns a usable object on any instance built here or by Jackson.
 */
package com.nd.hy.android.platform.course.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformCourseInfo implements Serializable {
    @JsonProperty("course_id")
    private String courseId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("image_url")
    private String imageUrl;
    /**
     * Only a setter exists; JSON fills it through the field.
     */
    @JsonProperty("required")
    private boolean required;
    @JsonIgnore
    private ExtendData exData = new ExtendData();

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    @JsonIgnore
    public ExtendData getExData() {
        return exData;
    }
}

/*
 * Holds one post of a project as Jackson reads it from the server's JSON: its identity, texts and
 * logo, the counts of courses and exams, the total hours, its course list, the user's current post
 * and the pass condition. Each private field is bound to its JSON key by @JsonProperty and exposed
 * only through a getter, so the object does not change after parsing.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A post: its courses, exams and hours.
 */
public class ProjectJobInfo implements Serializable {

    /**
     * An Integer, so a missing id stays null, where the int counts below fall back to 0.
     */
    @JsonProperty("id")
    private Integer mItemId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("description")
    private String mDescription;

    @JsonProperty("logo_url")
    private String mLogoUrl;

    @JsonProperty("course_count")
    private int mCourseCount;

    @JsonProperty("exam_count")
    private int mExamCount;

    @JsonProperty("total_hour")
    private double mTotalHour;

    @JsonProperty("courses")
    private List<CoursesItem> mCourses;

    @JsonProperty("current_job")
    private CurrentJob mCurrentJob;

    @JsonProperty("pass_condition")
    private PassCondition mPassCondition;

    public Integer getItemId() {
        return mItemId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public int getCourseCount() {
        return mCourseCount;
    }

    public int getExamCount() {
        return mExamCount;
    }

    public double getTotalHour() {
        return mTotalHour;
    }

    public List<CoursesItem> getCourses() {
        return mCourses;
    }

    public CurrentJob getCurrentJob() {
        return mCurrentJob;
    }

    public PassCondition getPassCondition() {
        return mPassCondition;
    }
}

/*
 * Jackson model of one study entry: numeric id, title, logo, a channel string, int status and
 * progress, pass and user hours as doubles, and the last learned course. convertPlatformCourse
 * turns it into the course page's input.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import java.io.Serializable;

/**
 * A course, training or post the user studies.
 */
public class EleStudyMineItem implements Serializable {

    /**
     * Read as an int, unlike the string ids of the other course models, so a missing id reads as
     * 0.
     */
    @JsonProperty("id")
    private int mId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("logo_url")
    private String mLogoUrl;

    @JsonProperty("channel")
    private String mChannel;

    @JsonProperty("status")
    private int mStatus;

    @JsonProperty("progress")
    private int mProgress;

    @JsonProperty("pass_hour")
    private double mPassHour;

    @JsonProperty("user_hour")
    private double mUserHour;

    @JsonProperty("last_learn_course")
    private LastLearnCourse mLast_learn_course;

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getChannel() {
        return mChannel;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getProgress() {
        return mProgress;
    }

    public double getPassHour() {
        return mPassHour;
    }

    public double getUserHour() {
        return mUserHour;
    }

    public LastLearnCourse getLast_learn_course() {
        return mLast_learn_course;
    }

    /**
     * The course as the course study page takes it.
     */
    public PlatformCourseInfo convertPlatformCourse() {
        PlatformCourseInfo info = new PlatformCourseInfo();
        // The int id becomes text for the course page. For example, id 42 becomes "42", and an
        // entry without an id becomes "0".
        info.setCourseId(String.valueOf(mId));
        info.setTitle(mTitle);
        info.setImageUrl(mLogoUrl);
        return info;
    }
}

/*
 * Holds one recommended item read from JSON by Jackson under the snake_case keys in its
 * annotations, with its figures in a nested object, and copies its id, title and logo into a
 * PlatformCourseInfo on request.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import java.io.Serializable;

/**
 * A recommended course, training or post.
 */
public class RecommendsContentsItem implements Serializable {

    @JsonProperty("id")
    private String mId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("description")
    private String mDescription;

    @JsonProperty("logo_url")
    private String mLogoUrl;

    @JsonProperty("channel")
    private String mChannel;

    /**
     * Left null when the JSON has no data key.
     */
    @JsonProperty("data")
    private Data mData;

    public String getId() {
        return mId;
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

    public String getChannel() {
        return mChannel;
    }

    public Data getData() {
        return mData;
    }

    /**
     * The course as the course study page takes it.
     */
    public PlatformCourseInfo convertPlatformCourse() {
        // Only id, title and logo are copied; description, channel and data are not.
        PlatformCourseInfo info = new PlatformCourseInfo();
        info.setCourseId(mId);
        info.setTitle(mTitle);
        info.setImageUrl(mLogoUrl);
        return info;
    }

    /** Figures of a recommended item. */
    public static class Data implements Serializable {

        /**
         * Primitive fields, so absent keys leave 0; Data is Serializable too, which the outer item
         * needs to serialize with its mData field.
         */
        @JsonProperty("user_count")
        private int mUserCount;

        @JsonProperty("total_hour")
        private double mTotalHour;

        public int getUserCount() {
            return mUserCount;
        }

        public double getTotalHour() {
            return mTotalHour;
        }
    }
}

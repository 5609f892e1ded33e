/*
 * A read-only set of the user's learning figures, filled by Jackson. The value is a double whose
 * meaning depends on the string in value_type, so the two must be read together.
 */
package com.nd.hy.android.elearning.data.model.rank;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The user's learning figures: days, courses finished, a value and its unit, and rank.
 */
public class LearningData implements Serializable {

    @JsonProperty("days")
    private int mDays;

    @JsonProperty("course_count_finished")
    private int mCourseCountFinished;

    @JsonProperty("value")
    private double mValue;

    @JsonProperty("value_type")
    private String mValueType;

    /**
     * A primitive int, so a missing "rank_position" reads as 0.
     */
    @JsonProperty("rank_position")
    private int mRankPosition;

    public int getDays() {
        return mDays;
    }

    public int getCourseCountFinished() {
        return mCourseCountFinished;
    }

    public double getValue() {
        return mValue;
    }

    public String getValueType() {
        return mValueType;
    }

    public int getRankPosition() {
        return mRankPosition;
    }
}

/*
 * One read-only row of the training rank board, filled by Jackson. It holds the learner's id and
 * name, the avatar link, the study length and the rank position. The class has no setters, so
 * Jackson writes the annotated fields directly.
 */
package com.nd.hy.android.elearning.data.model.rank;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * One learner of a training's rank board.
 */
public class EleTrainRankRecord implements Serializable {

    @JsonProperty("user_id")
    private String mStudentId;

    @JsonProperty("user_name")
    private String mStudentName;

    @JsonProperty("avatar_url")
    private String mAvatarURIStr;

    /**
     * A double, so a fractional study length from the server keeps its fraction.
     */
    @JsonProperty("study_length")
    private double mStudyLength;

    @JsonProperty("rank_position")
    private int mRankPosition;

    public String getStudentId() {
        return mStudentId;
    }

    public String getStudentName() {
        return mStudentName;
    }

    public String getAvatarURIStr() {
        return mAvatarURIStr;
    }

    public double getStudyLength() {
        return mStudyLength;
    }

    public int getRankPosition() {
        return mRankPosition;
    }
}

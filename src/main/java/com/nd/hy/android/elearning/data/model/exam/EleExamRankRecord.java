/*
 * Holds one place of a rank as read from JSON: the position, the score, the seconds spent, and the
 * user's logo and name. The score is a double and cost_second an int; each falls back to 0 when
 * missing, so a real 0 cannot be told apart from an absent value.
 */
package com.nd.hy.android.elearning.data.model.exam;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * One place of an exam rank.
 */
public class EleExamRankRecord implements Serializable {

    @JsonProperty("position")
    private int mPosition;

    @JsonProperty("score")
    private double mScore;

    @JsonProperty("cost_second")
    private int mCostSecond;

    @JsonProperty("user_logo")
    private String mUserLogo;

    @JsonProperty("user_name")
    private String mUserName;

    public int getPosition() {
        return mPosition;
    }

    public double getScore() {
        return mScore;
    }

    public int getCostSecond() {
        return mCostSecond;
    }

    public String getUserLogo() {
        return mUserLogo;
    }

    public String getUserName() {
        return mUserName;
    }
}

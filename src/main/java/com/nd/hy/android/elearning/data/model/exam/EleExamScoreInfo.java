/*
 * Holds the result of a finished exam as read from JSON. The two booleans fall back to false and
 * the numbers to 0 when their keys are missing, so an absent pass reads as not passed.
 */
package com.nd.hy.android.elearning.data.model.exam;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The result of a finished exam: the score, whether it is marked and passed, tries left, and
 * whether the marked paper can be looked at (paper_check_status 1).
 */
public class EleExamScoreInfo implements Serializable {

    @JsonProperty("current_score")
    private float currentScore;

    /**
     * The getter keeps the field's name after the is-prefix, which gives isHasMarked.
     */
    @JsonProperty("has_marked")
    private boolean hasMarked;

    @JsonProperty("pass")
    private boolean pass;

    @JsonProperty("can_resit_times")
    private int canResitTimes;

    @JsonProperty("paper_check_status")
    private int paperCheckStatus;

    public float getCurrentScore() {
        return currentScore;
    }

    public boolean isHasMarked() {
        return hasMarked;
    }

    public boolean isPass() {
        return pass;
    }

    public int getCanResitTimes() {
        return canResitTimes;
    }

    public int getPaperCheckStatus() {
        return paperCheckStatus;
    }
}

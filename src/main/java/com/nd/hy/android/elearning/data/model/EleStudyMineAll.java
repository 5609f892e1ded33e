/*
 * Jackson model of the summary: checking_count as an int, which is 0 when absent, and the nested
 * learning_data object, which is null when absent.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.data.model.rank.LearningData;
import java.io.Serializable;

/**
 * The user's study summary.
 */
public class EleStudyMineAll implements Serializable {

    @JsonProperty("checking_count")
    private int mCheckingCount;

    @JsonProperty("learning_data")
    private LearningData mLearningData;

    public int getCheckingCount() {
        return mCheckingCount;
    }

    public LearningData getLearningData() {
        return mLearningData;
    }
}

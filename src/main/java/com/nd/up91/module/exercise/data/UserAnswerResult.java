/*
 * Immutable, serializable count of answered questions, as Paper.getUserAnswerResult computes it.
 */
package com.nd.up91.module.exercise.data;

import java.io.Serializable;

/**
 * How many questions of a paper have an answer.
 */
public class UserAnswerResult implements Serializable {

    private final int doneCnt;

    public UserAnswerResult(int doneCnt) {
        this.doneCnt = doneCnt;
    }

    public int getDoneCnt() {
        return doneCnt;
    }
}

/*
 * Immutable pair of a question ID and its mark flag, fixed at construction.
 */
package com.nd.ele.android.exp.data.model;

/**
 * 本地保存的题目标记
 */
public class AnswerMarkInfo {

    private final String mQuestionId;
    private final boolean mMark;

    public AnswerMarkInfo(String questionId, boolean mark) {
        mQuestionId = questionId;
        mMark = mark;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public boolean getMark() {
        return mMark;
    }
}

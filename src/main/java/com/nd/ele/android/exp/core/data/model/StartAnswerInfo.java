/*
 * Value object for the start of answering: the deadline and time already used are fixed, and only
 * the starting quiz position can be changed after construction.
 */
package com.nd.ele.android.exp.core.data.model;

/**
 * 开始作答时的信息：截止时间（毫秒）、已用时（毫秒）与从哪一题开始
 */
public class StartAnswerInfo {

    private final long mEndTime;
    private final long mCostTime;
    /**
     * The one field that is not final, so the starting quiz can be moved with setQuizPosition
     * after the object is built.
     */
    private int mQuizPosition;

    public StartAnswerInfo(long endTime, long costTime, int quizPosition) {
        mEndTime = endTime;
        mCostTime = costTime;
        mQuizPosition = quizPosition;
    }

    public void setQuizPosition(int quizPosition) {
        mQuizPosition = quizPosition;
    }
}

/*
 * Carries one online exam's ids, limits, scores and the user's state between pages. It is
 * Serializable, so it can travel in a Bundle or in intent extras. Its fields are set one by one
 * with no checks and keep whatever value they are given. Times are unparsed strings and scores are
 * floats, and the status and mode ints are kept raw, with no codes decoded here.
 */
package com.nd.hy.android.exercise.exam.data;

import java.io.Serializable;

/**
 * An online exam as the exam pages show it: its times, scores, tries and the user's state.
 */
public class OnlineExamInfo implements Serializable {

    private int examId;
    private String targetId;
    private int targetExamId;
    private String unitId;
    private String title;
    private String userId;
    private int userStatus;
    private int mode;
    /**
     * A long count of seconds, wider than the int fields, so a large limit fits without overflow.
     */
    private long limitSeconds;
    /**
     * Stored as given; nothing here counts it down when the user sits the exam again.
     */
    private int canResitTimes;
    private float bestScore;
    private float currentScore;
    private float lastScore;
    private float passScore;
    /**
     * hasCourseHours and isEnoughHours are separate flags: the second is stored whether or not the
     * first is set.
     */
    private boolean hasCourseHours;
    private boolean isEnoughHours;
    private String beginTime;
    private String endTime;
    private String serverTime;

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetExamId(int targetExamId) {
        this.targetExamId = targetExamId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLimitSeconds(long limitSeconds) {
        this.limitSeconds = limitSeconds;
    }

    public void setCanResitTimes(int canResitTimes) {
        this.canResitTimes = canResitTimes;
    }

    public void setBestScore(float bestScore) {
        this.bestScore = bestScore;
    }

    public void setCurrentScore(float currentScore) {
        this.currentScore = currentScore;
    }

    public void setLastScore(float lastScore) {
        this.lastScore = lastScore;
    }

    public void setPassScore(float passScore) {
        this.passScore = passScore;
    }

    public void setHasCourseHours(boolean hasCourseHours) {
        this.hasCourseHours = hasCourseHours;
    }

    public void setIsEnoughHours(boolean isEnoughHours) {
        this.isEnoughHours = isEnoughHours;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}

/*
 * Describes an exam of a train as read from JSON, plus a begin time that the code sets afterwards.
 * Jackson fills every field except beginTime. beginTime has no JSON key and is filled only by
 * setBeginTime, which turns ISO text into a Date through TimeUtil.
 */
package com.nd.hy.android.elearning.data.model.exam;

import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.hy.android.elearning.data.utils.TimeUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * An exam of a train: which exam, its train (target), its time limit and whether it has a rank.
 */
public class EleExamInfo implements Serializable {

    @JsonProperty("exam_id")
    private int examId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("target_id")
    private String targetId;

    @JsonProperty("target_exam_id")
    private int targetExamId;

    /** 1 when the exam has a rank. */
    @JsonProperty("exam_rank_status")
    private int examRankStatus;

    @JsonProperty("limit_seconds")
    private long limitSeconds;

    /**
     * An int that falls back to 0 when can_resit_times is missing.
     */
    @JsonProperty("can_resit_times")
    private int canResitTimes;

    /** 0: the exam runs in a fixed period (from exam_period_start); else it counts from the paper's start. */
    @JsonProperty("exam_mode")
    private int examMode;

    /** The fixed period's start, epoch milliseconds as text. */
    @JsonProperty("exam_period_start")
    private String examPeriodStar;

    /**
     * Null until setBeginTime runs.
     */
    private Date beginTime;

    public int getExamId() {
        return examId;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTargetExamId() {
        return targetExamId;
    }

    public int getExamRankStatus() {
        return examRankStatus;
    }

    public long getLimitSeconds() {
        return limitSeconds;
    }

    public int getCanResitTimes() {
        return canResitTimes;
    }

    public int getExamMode() {
        return examMode;
    }

    public String getExamPeriodStar() {
        return examPeriodStar;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    /** The paper's start, from its ISO time. */
    public void setBeginTime(String isoTime) {
        // Each call replaces the earlier Date with the one that TimeUtil.isoToDate returns for the
        // given text.
        beginTime = TimeUtil.isoToDate(isoTime);
    }
}

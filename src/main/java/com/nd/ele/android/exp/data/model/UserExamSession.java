/*
 * Serializable Jackson model of one exam session. The start time is kept as the raw string, not
 * parsed.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户的一次考试：状态（0 作答中，1 已交卷，2 已出成绩）、开始时间与得分
 */
public class UserExamSession implements Serializable {

    @JsonProperty("id")
    private String userExamSessionId;
    @JsonProperty("status")
    private int status;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("score")
    private double score;

    public String getUserExamSessionId() {
        return userExamSessionId;
    }

    public int getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public double getScore() {
        return score;
    }
}

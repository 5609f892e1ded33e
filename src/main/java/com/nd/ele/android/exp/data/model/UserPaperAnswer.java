/*
 * Serializable Jackson model of a user's paper answer. The end time stays a raw string, and the
 * answer config and upload parameter are carried along for the player.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户的一份试卷作答：状态（0 未开始，1 作答中，2 已交卷）、截止时间、已用时（秒）、作答配置与上传参数
 */
public class UserPaperAnswer implements Serializable {

    /**
     * Named constants exist only for statuses 0 and 1. Status 2, submitted, has none.
     */
    public static final int STATUS_UNSTART = 0;
    public static final int STATUS_ANSWERING = 1;

    @JsonProperty("id")
    private String id;
    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("status")
    private int status;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("answer_time")
    private long answerTime;
    @JsonProperty("answer_config")
    private AnswerConfig answerConfig;
    @JsonProperty("upload_param")
    private String uploadParam;

    public String getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public AnswerConfig getAnswerConfig() {
        return answerConfig;
    }

    public String getUploadParam() {
        return uploadParam;
    }
}

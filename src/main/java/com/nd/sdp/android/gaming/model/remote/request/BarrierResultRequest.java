/*
 * Serializable holder for the result of one barrier attempt: its id and name, a ranking session
 * id, total time, correct count and question total, with two fields bound to snake_case JSON names
 * through Jackson annotations.
 */
package com.nd.sdp.android.gaming.model.remote.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class BarrierResultRequest implements Serializable{
    /**
     * 关卡ID
     */
    public String barrierId;
    /**
     * 关卡名称
     */
    public String barrierName;
    /**
     * 排行版会话ID
     */
    @JsonProperty("session_id")
    public String sessionId;
    /**
     * 总用时
     */
    public long sec;
    /**
     * 正确数量
     */
    @JsonProperty("correct_num")
    public int correctNum;
    /**
     * 总题目数
     */
    public int total;
}

/*
 * Jackson model for one row of a ranking, as held in UserBarrierRankingList.items. It holds the
 * user's id, name, photo and school, the exam id, correct rate, cost times, best score, ranking
 * position and creation time.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 游戏成绩排名
 */

public class UserBarrierRanking  {

    /**
     * id : string
     * user_id : 0
     * app_id : 0
     * user_name : string
     * photo_url : string
     * school_name : string
     * exam_id : string
     * correct_rate : 0
     * cost_times : 0
     * best_scores : 0
     * ranking : 0
     * create_time : string
     */

    @JsonProperty("id")
    public String id;
    /**
     * A long here, while UserBarrierDetail reads its user_id as a String; each payload is typed on
     * its own.
     */
    @JsonProperty("user_id")
    public long userId;
    @JsonProperty("app_id")
    public int appId;
    @JsonProperty("user_name")
    public String userName;
    @JsonProperty("photo_url")
    public String photoUrl;
    @JsonProperty("school_name")
    public String schoolName;
    @JsonProperty("exam_id")
    public String examId;
    /**
     * Uses the same correct_rate and cost_times keys as UserBarrierScore; the two classes are
     * separate, so a change to these keys has to be made in both.
     */
    @JsonProperty("correct_rate")
    public int correctRate;
    @JsonProperty("cost_times")
    public int costTimes;
    @JsonProperty("best_scores")
    public int bestScores;
    @JsonProperty("ranking")
    public int ranking;
    /**
     * Kept as a String, with no date parsing.
     */
    @JsonProperty("create_time")
    public String createTime;

    public UserBarrierRanking() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

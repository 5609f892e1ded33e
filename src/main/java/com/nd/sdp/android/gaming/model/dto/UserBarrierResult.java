/*
 * Jackson model for the reply to GamingRepository.commitBarrierResultRequest. It holds yes/no
 * flags about the attempt, stars earned and in total, paper location, award, correct answers,
 * total questions, rate and seconds.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UserBarrierResult {



    /**
     * is_first_time_answer : true
     * is_best_score : true
     * stars : 0
     * total_stars : 0
     * paper_location : 0
     * is_last_one : true
     * is_unlock_next : true
     * award : 赠送积分
     * correct_num : 得分
     * total : 题目总数
     * rate : 0
     * sec : 用时 秒
     */

    @JsonProperty("is_first_time_answer")
    public boolean isFirstTimeAnswer;
    @JsonProperty("is_best_score")
    public boolean isBestScore;
    public int stars;
    @JsonProperty("total_stars")
    public int totalStars;
    @JsonProperty("paper_location")
    public int paperLocation;
    @JsonProperty("is_last_one")
    public boolean isLastOne;
    @JsonProperty("is_unlock_next")
    public boolean isUnlockNext;
    public int award;
    @JsonProperty("correct_num")
    public int correctNum;
    /**
     * Stored as received: a reply with correct_num 8 and total 10 gives correctNum 8 and total 10,
     * and rate is not derived from them here.
     */
    public int total;
    public int rate;
    public int sec;

    public UserBarrierResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

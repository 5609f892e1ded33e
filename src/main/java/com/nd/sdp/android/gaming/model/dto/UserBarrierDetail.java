/*
 * Jackson model, also Serializable, for one barrier in a user's progress, as listed in
 * UserBarrierProgress.items. It carries order, stars, rates, duration and a state field whose
 * values the three constants below name.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class UserBarrierDetail implements Serializable {
    /**
     * State values: STATE_LOCK is -1, STATE_NEVER is 0 and SATAE_DONE is 1; nothing in this class
     * checks that state holds one of them.
     */
    public static final int STATE_LOCK = -1;
    public static final int STATE_NEVER = 0;
    public static final int SATAE_DONE = 1;



    /**
     * user_id : string
     * barrier_id : string
     * barrier_name : string
     * total_stars : 0
     * paper_location : 0
     * order_num : 0
     * stars : 0
     * pass_rate : 0
     * unlock_rate : 0
     * accuracy : 0
     * duration : 0
     * state : 0
     */

    @JsonProperty("user_id")
    public String userId;
    @JsonProperty("barrier_id")
    public String barrierId;
    @JsonProperty("barrier_name")
    public String barrierName;
    @JsonProperty("total_stars")
    public int totalStars;
    @JsonProperty("paper_location")
    public int paperLocation;
    @JsonProperty("order_num")
    public int orderNum;
    public int stars;
    @JsonProperty("pass_rate")
    public float passRate;//完成率（即做对题的占比）
    @JsonProperty("unlock_rate")
    public float unlockRate;//解锁率（基于完成率）
    public float accuracy;//正确率
    /**
     * A long, so durations beyond the int range still deserialize.
     */
    public long duration;

    public int state;

    public UserBarrierDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

/*
 * Jackson model for one score pair, a correct_rate and a cost_times int, used three times inside
 * UserBarrierScoreStatistics.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UserBarrierScore {
    /**
     * correct_rate : 0
     * cost_times : 0
     */

    @JsonProperty("correct_rate")
    public int correctRate;
    @JsonProperty("cost_times")
    public int costTimes;

    public UserBarrierScore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

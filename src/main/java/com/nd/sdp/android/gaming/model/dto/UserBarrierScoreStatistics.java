/*
 * Reply to GamingRepository.getUserBarrierLastScore: the last and best UserBarrierScore, the
 * user's ranking, a pre_front score and a photo URL.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UserBarrierScoreStatistics {

    /**
     * last_score : {"correct_rate":0,"cost_times":0}
     * best_score : {"correct_rate":0,"cost_times":0}
     * ranking : 0
     * pre_front : {"correct_rate":0,"cost_times":0}
     * photo_url : string
     */

    @JsonProperty("last_score")
    public UserBarrierScore lastScore;
    @JsonProperty("best_score")
    public UserBarrierScore bestScore;
    @JsonProperty("ranking")
    public int ranking;
    /**
     * Each of the three nested scores is null when its key is absent or set to JSON null, so check
     * lastScore, bestScore and preFront before reading them.
     */
    @JsonProperty("pre_front")
    public UserBarrierScore preFront;
    @JsonProperty("photo_url")
    public String photoUrl;

    public UserBarrierScoreStatistics() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

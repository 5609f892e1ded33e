/*
 * Jackson-mapped response holding one flag read from the JSON field front_rank.
 */
package com.nd.sdp.android.gaming.model.remote.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FrontRankResponse {
    @JsonProperty("front_rank")
    public boolean frontRank;
}

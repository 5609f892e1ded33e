/*
 * Ranking result from GamingRepository.getUserBarrierRanking: the UserBarrierRanking rows plus
 * limit and count values.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 游戏成绩排行列表
 */

public class UserBarrierRankingList   {

    /**
     * No annotation; Jackson fills it from the key items by its field name.
     */
    public List<UserBarrierRanking> items;
    @JsonProperty("limit")
    public int limit;
    @JsonProperty("count")
    public int count;

    public UserBarrierRankingList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}

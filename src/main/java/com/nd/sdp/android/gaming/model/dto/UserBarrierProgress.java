/*
 * Jackson model returned by GamingRepository.getUserBarrierProgress: totals and passed counts for
 * stars and barriers, plus the per-barrier UserBarrierDetail list.
 */
package com.nd.sdp.android.gaming.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class UserBarrierProgress {
    /**
     * total_stars : 0
     * pass_stars : 0
     * total_barriers : 0
     * pass_barriers : 0
     * items : [{"user_id":"string","barrier_id":"string","barrier_name":"string","total_stars":0,"paper_location":0,"order_num":0,"stars":0,"pass_rate":0,"unlock_rate":0,"accuracy":0,"duration":0,"state":0}]
     */

    @JsonProperty("total_stars")
    public int totalStars;
    @JsonProperty("pass_stars")
    public int passStars;
    @JsonProperty("total_barriers")
    public int totalBarriers;
    @JsonProperty("pass_barriers")
    public int passBarriers;
    /**
     * Matched to the key items by its field name alone, so renaming it stops the list from being
     * filled. The totals above are read separately and are not computed from this list, so they
     * can differ from items.size().
     */
    public List<UserBarrierDetail> items;

    public UserBarrierProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

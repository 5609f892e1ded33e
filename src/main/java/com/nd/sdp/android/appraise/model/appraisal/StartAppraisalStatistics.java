/*
 * Star-rating statistics with getters only. It holds the overall ttl, the per-star counts ttl_one
 * to ttl_five, and the fine, normal and poor tallies.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;

/**
 * 星级评价统计：各星级数、好中差评数与平均分
 */
public class StartAppraisalStatistics {
    @SerializedName("title")
    private String title;
    /**
     * The mean arrives as a string. AppraisalDataUtils.transformString2Float turns it into a float
     * and gives 0 for null, empty or malformed text.
     */
    @SerializedName("mean_value")
    private String meanValue;
    /**
     * The int counts default to 0 when absent. Nothing here checks that the per-star counts add up
     * to ttl.
     */
    @SerializedName("ttl")
    private int ttl;
    @SerializedName("ttl_one")
    private int ttlOne;
    @SerializedName("ttl_two")
    private int ttlTwo;
    @SerializedName("ttl_three")
    private int ttlThree;
    @SerializedName("ttl_four")
    private int ttlFour;
    @SerializedName("ttl_five")
    private int ttlFive;
    @SerializedName("ttl_fine")
    private int ttlFine;
    @SerializedName("ttl_normal")
    private int ttlNormal;
    @SerializedName("ttl_poor")
    private int ttlPoor;

    public String getTitle() {
        return title;
    }

    public String getMeanValue() {
        return meanValue;
    }

    public int getTtl() {
        return ttl;
    }

    public int getTtlOne() {
        return ttlOne;
    }

    public int getTtlTwo() {
        return ttlTwo;
    }

    public int getTtlThree() {
        return ttlThree;
    }

    public int getTtlFour() {
        return ttlFour;
    }

    public int getTtlFive() {
        return ttlFive;
    }

    public int getTtlFine() {
        return ttlFine;
    }

    public int getTtlNormal() {
        return ttlNormal;
    }

    public int getTtlPoor() {
        return ttlPoor;
    }
}

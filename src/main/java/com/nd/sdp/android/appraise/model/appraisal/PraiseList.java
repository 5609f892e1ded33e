/*
 * A list of likes. total is read separately from items, and each item carries only the id of the
 * user who liked.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 点赞列表
 */
public class PraiseList {
    @SerializedName("total")
    private int total;
    /**
     * Null when the JSON lacks items, so check before iterating.
     */
    @SerializedName("items")
    private List<Item> items;

    public int getTotal() {
        return total;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        @SerializedName("user_id")
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}

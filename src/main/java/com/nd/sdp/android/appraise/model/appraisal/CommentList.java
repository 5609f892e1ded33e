/*
 * A comment list read from JSON. total and items are read separately, and nothing here ties total
 * to items.size().
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 评价的评论列表
 */
public class CommentList {
    @SerializedName("total")
    private int total;
    /**
     * Null when the JSON has no items key, so callers that iterate it must check first.
     */
    @SerializedName("items")
    private List<Item> items;

    public int getTotal() {
        return total;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * One comment, with its id, author, replied-to user and text kept as the strings the JSON
     * gives.
     */
    public static class Item {
        @SerializedName("id")
        private String id;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("commented_user_id")
        private String commentedUserId;
        @SerializedName("content")
        private String content;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getCommentedUserId() {
            return commentedUserId;
        }

        public String getContent() {
            return content;
        }
    }
}

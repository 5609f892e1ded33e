/*
 * Gson model of a list of appraisals: the entries, their templates and a total. Every class is
 * Serializable, so items can travel in Bundles and in Serializable configs. Item carries the
 * counters and text that AppraisalDetailDialog changes in place, and Tmp holds a template's id and
 * modes.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 评价列表：评价条目与其所用的模板
 */
public class AppraisalList implements Serializable {
    /**
     * Fields missing from the JSON keep Java defaults: 0 for the counts, false for is_praised and
     * null for strings and lists, so callers must allow null items or tmps.
     */
    @SerializedName("total")
    private int total;
    @SerializedName("items")
    private List<Item> items;
    @SerializedName("tmps")
    private List<Tmp> tmps;

    public int getTotal() {
        return total;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<Tmp> getTmps() {
        return tmps;
    }

    public static class Item implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("user_name")
        private String userName;
        @SerializedName("biz_id")
        private String bizId;
        @SerializedName("biz_template_id")
        private String bizTemplateId;
        @SerializedName("object_id")
        private String objectId;
        @SerializedName("object_name")
        private String objectName;
        @SerializedName("create_time")
        private String createTime;
        /**
         * Untyped list: Gson fills Object elements with maps, lists, strings, doubles or booleans,
         * so readers must cast each element.
         */
        @SerializedName("data")
        private List<Object> data;
        /**
         * Appended text; AppraisalDetailDialog overwrites it after a successful add so the same
         * object shows the new text.
         */
        @SerializedName("additional")
        private String additional;
        @SerializedName("praise_times")
        private int praiseTimes;
        /**
         * Kept in step by AppraisalDetailDialog.setCommentTimes with the count the presenter
         * reports.
         */
        @SerializedName("comment_times")
        private int commentTimes;
        @SerializedName("is_praised")
        private boolean praised;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getBizId() {
            return bizId;
        }

        public String getBizTemplateId() {
            return bizTemplateId;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getObjectName() {
            return objectName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<Object> getData() {
            return data;
        }

        public String getAdditional() {
            return additional;
        }

        public void setAdditional(String additional) {
            this.additional = additional;
        }

        public int getPraiseTimes() {
            return praiseTimes;
        }

        /**
         * The praise setters allow updates in place; nothing here keeps praiseTimes and praised
         * consistent with each other.
         */
        public void setPraiseTimes(int praiseTimes) {
            this.praiseTimes = praiseTimes;
        }

        public int getCommentTimes() {
            return commentTimes;
        }

        public void setCommentTimes(int commentTimes) {
            this.commentTimes = commentTimes;
        }

        public boolean isPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }
    }

    public static class Tmp implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("modes")
        private List<ModeItem> modes;

        public String getId() {
            return id;
        }

        public List<ModeItem> getModes() {
            return modes;
        }
    }
}

/*
 * Models a page of replies read from JSON: a total and a list of ReplyItem entries keyed by
 * @JsonProperty. The outer class has only getters, so callers change the page only through its
 * items, and getReplyList hands out a shallow copy each time. Each ReplyItem carries one reply's
 * server fields plus a like state, a reply count and a caller-set index. isAnswerAccepted turns
 * the integer accepted flag into a boolean.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 回复列表
 */
public class QuestionReplyList {

    /**
     * No setter exists for the total, so outside deserialization it stays at its default of 0.
     */
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<ReplyItem> replyList;

    public QuestionReplyList() {
        // never runs; only keeps ImAppFix referenced
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns a new shallow copy on each call: adding or removing entries in the result leaves the
     * stored list alone, but the ReplyItem objects are shared. Returns null when no items were
     * read.
     */
    public List<ReplyItem> getReplyList() {
        return replyList == null ? null : new ArrayList<>(replyList);
    }

    /**
     * One reply; the integer accepted field and the like and reply counters come straight from the
     * JSON keys in their annotations.
     */
    public static class ReplyItem implements Serializable {
        @JsonProperty("id")
        private String replyId;

        @JsonProperty("create_user")
        private long uid;
        @JsonProperty("question_id")
        private String questionId;
        /**
         * Kept as the raw integer; isAnswerAccepted reads it as true only for the value 1.
         */
        @JsonProperty("accepted")
        private int accepted;
        @JsonProperty("title")
        private String title;

        @JsonProperty("content")
        private String content;

        @JsonProperty("answer_to_id")
        private String answerToId;
        @JsonProperty("answer_object")
        private String answerObject;
        @JsonProperty("biz_url")
        private String bizUrl;
        @JsonProperty("biz_param")
        private String bizParam;
        @JsonProperty("biz_view")
        private String bizView;
        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("update_time")
        private String updateTime;
        @JsonProperty("attach_pictures")
        private List<AttachImageUrl> attachImageUrls;

        public ReplyItem() {
            // never runs; only keeps ImAppFix referenced
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        /**
         * Unlike QuestionItem, index has no initializer here, so it is 0 until setIndex is called.
         */
        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        //用于扩展使用
        private int index;


        /**
         * 是否点赞
         */
        @JsonProperty("is_current_user_like")
        private boolean is_current_user_like;
        /**
         * 点赞数
         */
        @JsonProperty("like_count")
        private int like_count;

        public boolean is_current_user_like() {
            return is_current_user_like;
        }

        public void setIs_current_user_like(boolean is_current_user_like) {
            this.is_current_user_like = is_current_user_like;
        }

        public int getLike_count() {
            return like_count;
        }

        /**
         * Stores the count as given. Nothing here keeps it in step with is_current_user_like when
         * a like is toggled, so callers that change one must update the other themselves.
         */
        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getReply_count() {
            return reply_count;
        }

        public void setReply_count(int reply_count) {
            this.reply_count = reply_count;
        }

        /**
         * 数量
         */
        @JsonProperty("reply_count")
        private int reply_count;

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setAccepted(int accepted) {
            this.accepted = accepted;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAnswerToId(String answerToId) {
            this.answerToId = answerToId;
        }

        public void setAnswerObject(String answerObject) {
            this.answerObject = answerObject;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getAccepted() {
            return accepted;
        }

        /**
         * True only when accepted equals 1; 0, 2 or any other value gives false. For example,
         * accepted 1 returns true and accepted 0 returns false.
         */
        public boolean isAnswerAccepted() {
            return accepted == 1;
        }

        public String getTitle() {
            return title;
        }

        public String getAnswerToId() {
            return answerToId;
        }

        public String getAnswerObject() {
            return answerObject;
        }

        public String getReplyId() {
            return replyId;
        }

        public long getUid() {
            return uid;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBizUrl() {
            return bizUrl;
        }

        public void setBizUrl(String bizUrl) {
            this.bizUrl = bizUrl;
        }

        public String getBizParam() {
            return bizParam;
        }

        public void setBizParam(String bizParam) {
            this.bizParam = bizParam;
        }

        public String getBizView() {
            return bizView;
        }

        public void setBizView(String bizView) {
            this.bizView = bizView;
        }

        /**
         * Returns the stored list itself, not a copy, so edits to it change this reply.
         */
        public List<AttachImageUrl> getAttachImageUrls() {
            return attachImageUrls;
        }

        /**
         * Keeps the given list by reference.
         */
        public void setAttachImageUrls(List<AttachImageUrl> attachImageUrls) {
            this.attachImageUrls = attachImageUrls;
        }
    }
}

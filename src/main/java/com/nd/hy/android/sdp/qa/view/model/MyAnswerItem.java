/*
 * One of the current user's answers as read from JSON: its id, text, creation time, like count,
 * whether the current user liked it, and the question it answers, nested under "question". Fields
 * have no setters, so values come only from deserialization or Java serialization.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 我的一条回答与它所答的问题
 */
public class MyAnswerItem implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("content")
    private String content;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("like_count")
    private int like_count;
    @JsonProperty("is_current_user_like")
    private boolean is_current_user_like;
    @JsonProperty("question")
    private QuestionList.QuestionItem questionDetail;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLike_count() {
        return like_count;
    }

    public boolean is_current_user_like() {
        return is_current_user_like;
    }

    public QuestionList.QuestionItem getQuestionDetail() {
        return questionDetail;
    }
}

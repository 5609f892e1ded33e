/*
 * Body for adding a reply to an answer. Jackson writes both fields through their annotations, so
 * they need no getters; the empty constructor serves deserialization.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 回复一个回答
 */
public class CreateAnswerReplyVo implements Serializable {

    @JsonProperty("answer_id")
    private String answerId;
    @JsonProperty("content")
    private String content;

    public CreateAnswerReplyVo() {
    }

    public CreateAnswerReplyVo(String answerId, String content) {
        this.answerId = answerId;
        this.content = content;
    }
}

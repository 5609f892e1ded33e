/*
 * Body for answering a question: the question id and the answer text. Jackson writes both from the
 * annotated fields, and the empty constructor serves deserialization.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 回答提问
 */
public class CreateReplyVo implements Serializable {

    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("content")
    private String content;

    public CreateReplyVo() {
    }

    public CreateReplyVo(String questionId, String content) {
        this.questionId = questionId;
        this.content = content;
    }
}

/*
 * Carries the id and new text of an answer or reply being edited, serialized as "id" and
 * "content". The id is fixed at construction, while the text can be replaced before sending.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 修改回答（或回答的回复）
 */
public class EditReplyVo implements Serializable {

    @JsonProperty("id")
    private String replyId;
    @JsonProperty("content")
    private String content;

    public EditReplyVo() {
    }

    public EditReplyVo(String replyId, String content) {
        this.replyId = replyId;
        this.content = content;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

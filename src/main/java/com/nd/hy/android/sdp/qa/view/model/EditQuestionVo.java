/*
 * PUT body with id, title and content. It has no NON_NULL setting, so fields left null are sent as
 * JSON null. Only the id can be read back.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 修改提问
 */
public class EditQuestionVo implements Serializable {

    @JsonProperty("id")
    private String questionId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;

    public String getQuestionId() {
        return questionId;
    }
}

/*
 * Something a question can be addressed to, read from JSON: its id, display name, a custom id and
 * a type string. It is Serializable, so it can travel as a Bundle or Intent extra, and it exposes
 * only getters.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 可提问的对象（课程、学校……）
 */
public class QuestionTarget implements Serializable {

    @JsonProperty("target_id")
    private String targetId;
    @JsonProperty("target_name")
    private String targetName;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("type")
    private String type;

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getCustomId() {
        return customId;
    }

    public String getType() {
        return type;
    }
}

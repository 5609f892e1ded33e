/*
 * Serializable Jackson model of one saved answer as returned by the server. Its attachments also
 * carry a URL, and its sub-answers are plain strings.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端保存的一题作答
 */
public class UserAnswerInfo implements Serializable {

    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("cost_seconds")
    private int costSeconds;
    @JsonProperty("attachments")
    private List<Attachment> attachments;
    @JsonProperty("subs")
    private List<Sub> subs;

    public String getQuestionId() {
        return questionId;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public List<Sub> getSubs() {
        return subs;
    }

    public static class Attachment implements Serializable {
        @JsonProperty("id")
        private String id;
        @JsonProperty("url")
        private String url;
        @JsonProperty("type")
        private String type;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }

    public static class Sub implements Serializable {
        @JsonProperty("answer")
        private String answer;

        public String getAnswer() {
            return answer;
        }
    }
}

/*
 * Request model for one question's answer. NON_NULL leaves out every field that was never set, so
 * a partly filled body sends only the keys it has.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 提交的一题作答：题目、用时、附件与各小题答案
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserAnswerBody implements Serializable {

    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("cost_seconds")
    private Integer costSeconds;
    @JsonProperty("attachments")
    private List<Attachment> attachments;
    @JsonProperty("subs")
    private List<Sub> subs;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Takes an int, so once this is called the value is never null and always written, even when
     * it is 0.
     */
    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setSubs(List<Sub> subs) {
        this.subs = subs;
    }

    /**
     * Sends only id and type. The URL that the response model carries is not part of the request.
     */
    public static class Attachment implements Serializable {
        @JsonProperty("id")
        private String id;
        @JsonProperty("type")
        private String type;

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class Sub implements Serializable {
        @JsonProperty("answer")
        private String answer;

        /**
         * The no-argument constructor lets Jackson create a Sub while parsing.
         */
        public Sub() {
        }

        public Sub(String answer) {
            this.answer = answer;
        }

        public String getAnswer() {
            return answer;
        }
    }
}

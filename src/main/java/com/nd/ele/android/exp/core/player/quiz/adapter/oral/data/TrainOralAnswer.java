/*
 * Jackson input model for the answers the oral practice page sends back. Unknown keys are ignored
 * at both levels, so extra fields in the page's JSON do not fail parsing.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 听说练习页提交的作答：各小题的作答数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainOralAnswer {

    /**
     * Null, not empty, when "answer_contents" is missing from the JSON, so callers must check it
     * before iterating.
     */
    @JsonProperty("answer_contents")
    private List<AnswerContent> answerContents;

    public List<AnswerContent> getAnswerContents() {
        return answerContents;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AnswerContent {
        @JsonProperty("question_id")
        private String questionId;
        @JsonProperty("answer_data")
        private String answerData;

        public String getQuestionId() {
            return questionId;
        }

        public String getAnswerData() {
            return answerData;
        }
    }
}

/*
 * Jackson output model for the oral practice page, written as
 * {"question":{"question_id":…,"question_path":…,"answer":…}}.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral.data;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 交给听说练习页的解析数据：题目、课件地址与用户的作答
 */
public class TrainOralAnalyse {

    /**
     * The annotations on the private final fields give the JSON keys, so there are no getters, and
     * renaming a field does not change the output.
     */
    @JsonProperty("question")
    private final Question question;

    public TrainOralAnalyse(Question question) {
        this.question = question;
    }

    /**
     * The nested object. All three values are fixed by the constructor.
     */
    public static class Question {
        @JsonProperty("question_id")
        private final String questionId;
        @JsonProperty("question_path")
        private final String questionPath;
        @JsonProperty("answer")
        private final String answer;

        public Question(String questionId, String questionPath, String answer) {
            this.questionId = questionId;
            this.questionPath = questionPath;
            this.answer = answer;
        }
    }
}

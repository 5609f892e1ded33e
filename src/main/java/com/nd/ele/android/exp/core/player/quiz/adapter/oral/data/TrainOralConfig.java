/*
 * Jackson output model that pairs a question ID with its oral settings. It is written as
 * {"question_id":…,"config":{…}}, and the nested keys come from EnOralConfig's annotations.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnswerConfig;

/**
 * 交给听说练习页的设置
 */
public class TrainOralConfig {

    @JsonProperty("question_id")
    private final String questionId;
    @JsonProperty("config")
    private final AnswerConfig.QuestionTypeConfig.EnOralConfig config;

    public TrainOralConfig(String questionId, AnswerConfig.QuestionTypeConfig.EnOralConfig config) {
        this.questionId = questionId;
        this.config = config;
    }
}

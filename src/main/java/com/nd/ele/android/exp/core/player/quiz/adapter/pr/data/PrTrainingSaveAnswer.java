/*
 * Jackson input model for the read-aloud page's saved answer. Only "answerState" is read, and
 * every other key is ignored.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 朗读练习页保存的作答：作答状态（COMPLETE 为完成）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrTrainingSaveAnswer {

    /**
     * Null when the key is missing from the JSON.
     */
    @JsonProperty("answerState")
    private String answerState;

    public String getAnswerState() {
        return answerState;
    }
}

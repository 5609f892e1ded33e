/*
 * Serializable Jackson model of a paper's answer settings. It nests the per-question-type config,
 * and currently only the English oral settings, under "question_type_config" → "en_oral". Any
 * missing level is left null.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 试卷的作答配置
 */
public class AnswerConfig implements Serializable {

    @JsonProperty("question_type_config")
    private QuestionTypeConfig questionTypeConfig;

    public QuestionTypeConfig getQuestionTypeConfig() {
        return questionTypeConfig;
    }

    public static class QuestionTypeConfig implements Serializable {
        @JsonProperty("en_oral")
        private EnOralConfig enOralConfig;

        public EnOralConfig getEnOralConfig() {
            return enOralConfig;
        }

        /**
         * 听说题：显示分数、显示原文、允许重录、自动播放、播放次数
         */
        public static class EnOralConfig implements Serializable {
            @JsonProperty("show_score")
            private boolean showScore;
            @JsonProperty("show_original")
            private boolean showOriginal;
            @JsonProperty("allow_retry")
            private boolean allowRetry;
            @JsonProperty("auto_play")
            private boolean autoPlay;
            @JsonProperty("play_times")
            private int playTimes;

            /**
             * The no-argument constructor lets Jackson create the object while parsing. The other
             * constructor builds settings in code.
             */
            public EnOralConfig() {
            }

            public EnOralConfig(boolean showScore, boolean showOriginal, boolean allowRetry, boolean autoPlay, int playTimes) {
                this.showScore = showScore;
                this.showOriginal = showOriginal;
                this.allowRetry = allowRetry;
                this.autoPlay = autoPlay;
                this.playTimes = playTimes;
            }
        }
    }
}

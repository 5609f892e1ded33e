/*
 * Jackson output model for the oral practice page, written as
 * {"question_id":…,"question_path":…,"upload_param":…}. Values are fixed at construction and
 * written under the annotated keys.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral.data;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 交给听说练习页的题目数据：题目、课件地址与上传参数
 */
public class TrainOralData {

    @JsonProperty("question_id")
    private final String questionId;
    @JsonProperty("question_path")
    private final String questionPath;
    @JsonProperty("upload_param")
    private final String uploadParam;

    public TrainOralData(String questionId, String questionPath, String uploadParam) {
        this.questionId = questionId;
        this.questionPath = questionPath;
        this.uploadParam = uploadParam;
    }
}

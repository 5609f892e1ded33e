/*
 * Jackson model of one word relation: only the ids of its linked questions are read, and every
 * other field is ignored.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 单词关联的习题
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WordRelation implements Serializable {
    @JsonProperty("question_ids")
    private List<Integer> questionIds;

    public List<Integer> getQuestionIds() {
        return questionIds;
    }
}

/*
 * Holds one part of a paper as read from JSON: its title, its summary and the ids of its questions
 * as boxed Integers, in the order the JSON gives them. The list is null when question_ids is
 * missing.
 */
package com.nd.hy.android.elearning.data.model.exam;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A part of an exam paper: its title, note and question ids.
 */
public class ElePaperPart implements Serializable {

    @JsonProperty("title")
    private String title;

    @JsonProperty("summary")
    private String summary;

    @JsonProperty("question_ids")
    private List<Integer> questionIds;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }
}

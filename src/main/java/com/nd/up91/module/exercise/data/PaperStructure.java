/*
 * Serializable holder for one part of a paper: its title, its note and the ids of its questions.
 * The fields are set through setters and carried along by Java serialization.
 */
package com.nd.up91.module.exercise.data;

import java.io.Serializable;
import java.util.List;

/**
 * A part of a paper: its title, its note and its questions.
 */
public class PaperStructure implements Serializable {

    private String title;
    private String summary;
    private List<Integer> questionIds;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }
}

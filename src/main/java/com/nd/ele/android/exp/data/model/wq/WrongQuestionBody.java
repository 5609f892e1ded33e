/*
 * Serializable data holder that names one question by course, tag, session and question id, with
 * Jackson mapping each field to a snake_case JSON key such as course_id or is_wrong.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class WrongQuestionBody implements Serializable{
    @JsonProperty("course_id")
    private String courseId;
    @JsonProperty("tag_value")
    private String tagValue;
    @JsonProperty("tag_type")
    private String tagType;
    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("is_wrong")
    private boolean isWrong;

    public WrongQuestionBody() {
    }

    public WrongQuestionBody(String courseId, String tagValue, String tagType, String sessionId, String questionId) {
        this.courseId = courseId;
        this.tagValue = tagValue;
        this.tagType = tagType;
        this.sessionId = sessionId;
        this.questionId = questionId;
        // The five-argument constructor always sets isWrong to false, which is also the default
        // the no-argument constructor leaves.
        this.isWrong = false;
    }
}

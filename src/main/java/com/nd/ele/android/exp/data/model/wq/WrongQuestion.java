/*
 * One wrong-question entry read from JSON, keeping the ids and tag needed to build the request
 * that removes it from the book.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 错题本中的一道题：题目、来源考试与课程、标签
 */
public class WrongQuestion implements Serializable {

    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("course_id")
    private String courseId;
    @JsonProperty("tag_value")
    private String tagValue;
    @JsonProperty("tag_type")
    private String tagType;

    public String getTitle() {
        return title;
    }

    /**
     * 把这道题移出错题本的请求
     */
    public WrongQuestionBody toRemoveBody() {
        // The arguments go in the order course, tag value, tag type, session, question.
        // WqSetActivity posts this body through markWrongQuestion and drops the row only when that
        // call succeeds.
        return new WrongQuestionBody(courseId, tagValue, tagType, sessionId, questionId);
    }
}

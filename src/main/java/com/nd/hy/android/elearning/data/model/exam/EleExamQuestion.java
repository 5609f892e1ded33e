/*
 * Carries one exam question as read from JSON: its id and base type, its texts in plain and
 * complex form, the options, the answer, the seconds, the scores and, for a group, its
 * sub-questions. The sub-questions are EleExamQuestion again, so a group nests the same structure
 * one level down. qid is the only field with a setter, so it alone can be changed after parsing.
 */
package com.nd.hy.android.elearning.data.model.exam;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * An exam question as the server gives it; a group question (type 50) holds sub-questions.
 */
public class EleExamQuestion implements Serializable {

    @JsonProperty("qid")
    private int qid;

    @JsonProperty("base_question_type")
    private int baseQuestionType;

    @JsonProperty("subject_type_title")
    private String subjectTypeTitle;

    @JsonProperty("body")
    private String body;

    @JsonProperty("explanation")
    private String explanation;

    @JsonProperty("complex_body")
    private String complexBody;

    @JsonProperty("complex_explanation")
    private String complexExplanation;

    @JsonProperty("options")
    private List<String> options;

    @JsonProperty("answer")
    private String answer;

    @JsonProperty("seconds")
    private int seconds;

    /**
     * Boxed Floats, so the list holds null entries wherever the JSON array has them.
     */
    @JsonProperty("scores")
    private List<Float> scores;

    /**
     * Null when the JSON has no sub_questions key.
     */
    @JsonProperty("sub_questions")
    private List<EleExamQuestion> subQuestions;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public int getBaseQuestionType() {
        return baseQuestionType;
    }

    public String getSubjectTypeTitle() {
        return subjectTypeTitle;
    }

    public String getBody() {
        return body;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getComplexBody() {
        return complexBody;
    }

    public String getComplexExplanation() {
        return complexExplanation;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public int getSeconds() {
        return seconds;
    }

    public List<Float> getScores() {
        return scores;
    }

    public List<EleExamQuestion> getSubQuestions() {
        return subQuestions;
    }
}

/*
 * Serializable model of one question, filled through setters. subQuestions lets a group question
 * hold other Question objects, so the type is recursive and a whole tree of questions serializes
 * together.
 */
package com.nd.up91.module.exercise.data;

import com.nd.up91.module.exercise.type.QuestionType;

import java.io.Serializable;
import java.util.List;

/**
 * A question of a paper: its text, options, standard answer, time, score and kind; a group
 * question holds sub-questions.
 */
public class Question implements Serializable {

    private int qid;
    private String body;
    private String explan;
    private List<String> options;
    private Answer stdAnswer;
    private int seconds;
    /**
     * Kept as a float, so a question can be worth fractional points.
     */
    private float score;
    private QuestionType type;
    /**
     * Null or empty for a question that has no sub-questions; each element is itself a Question.
     */
    private List<Question> subQuestions;

    public void setQid(int qid) {
        this.qid = qid;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setExplan(String explan) {
        this.explan = explan;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setStdAnswer(Answer stdAnswer) {
        this.stdAnswer = stdAnswer;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setType(QuestionType type) {
        this.type = type;
    }

    public void setSubQuestions(List<Question> subQuestions) {
        this.subQuestions = subQuestions;
    }
}

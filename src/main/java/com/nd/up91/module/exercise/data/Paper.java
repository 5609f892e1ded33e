/*
 * Serializable model of one paper, filled through setters. It derives the question count from the
 * id list and the answered count from the user answers, treating a null list as empty in both.
 */
package com.nd.up91.module.exercise.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A paper: its questions, the user's answers and its state.
 */
public class Paper implements Serializable {

    private String id;
    private String summary;
    private List<Integer> questionIds;
    private List<UserAnswer> userAnswers;
    private PaperStatus state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    /** The number of questions (pages) of the paper. */
    public int getPaperCount() {
        return questionIds == null ? 0 : questionIds.size();
    }

    public List<UserAnswer> getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(List<UserAnswer> userAnswers) {
        this.userAnswers = userAnswers;
    }

    public PaperStatus getState() {
        return state;
    }

    /** How many questions have a non-empty answer. */
    public UserAnswerResult getUserAnswerResult() {
        int done = 0;
        if (userAnswers != null) {
            for (UserAnswer answer : userAnswers) {
                // An answer counts only if its text is non-empty: answers "A", "" and null give 1.
                // The list's elements themselves must not be null.
                if (!TextUtils.isEmpty(answer.getAnswer())) {
                    done++;
                }
            }
        }
        return new UserAnswerResult(done);
    }
}

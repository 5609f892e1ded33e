/*
 * Holds one quiz as it was given. The id, type, content string and player mode are fixed at
 * construction, and sub-questions are appended in order. getSubQuestion checks its bounds and
 * returns null for an index outside the list instead of throwing.
 */
package com.nd.hy.android.problem.core.model.quiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一道题：ID、题型、由播放器解读的内容（JSON）、播放方式与小题
 */
public class Quiz implements Serializable {

    private final String mId;
    private final QuizType mQuizType;
    private final String mContent;
    private final String mPlayerMode;
    /**
     * Sub-questions keep the order in which addSubQuestion added them, and that order is the index
     * getSubQuestion uses.
     */
    private final List<Quiz> mSubQuestions = new ArrayList<>();

    public Quiz(String id, QuizType quizType, String content, String playerMode) {
        mId = id;
        mQuizType = quizType;
        mContent = content;
        mPlayerMode = playerMode;
    }

    public String getId() {
        return mId;
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    public String getContent() {
        return mContent;
    }

    public String getPlayerMode() {
        return mPlayerMode;
    }

    public void addSubQuestion(Quiz quiz) {
        mSubQuestions.add(quiz);
    }

    public Quiz getSubQuestion(int index) {
        return index >= 0 && index < mSubQuestions.size() ? mSubQuestions.get(index) : null;
    }
}

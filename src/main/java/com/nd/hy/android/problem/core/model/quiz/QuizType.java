/*
 * Wraps a QuizTypeKey so that a quiz and an answer can carry the type as one serializable object;
 * the key is fixed at construction.
 */
package com.nd.hy.android.problem.core.model.quiz;

import java.io.Serializable;

/**
 * 题目的类型
 */
public class QuizType implements Serializable {

    private final QuizTypeKey mTypeKey;

    public QuizType(QuizTypeKey typeKey) {
        mTypeKey = typeKey;
    }

    public QuizTypeKey getTypeKey() {
        return mTypeKey;
    }
}

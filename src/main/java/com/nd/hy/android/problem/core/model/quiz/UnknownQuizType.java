/*
 * A QuizType whose key is always UNKNOWN, used for types that cannot be recognized.
 */
package com.nd.hy.android.problem.core.model.quiz;

/**
 * 无法识别的题型
 */
public class UnknownQuizType extends QuizType {

    public UnknownQuizType() {
        super(QuizTypeKey.UNKNOWN);
    }
}

/*
 * The keys that QuizType carries; UNKNOWN is the one that UnknownQuizType uses.
 */
package com.nd.hy.android.problem.core.model.quiz;

/**
 * 题型：选择、填空、简答，其余未知
 */
public enum QuizTypeKey {
    CHOICE,
    BLANK,
    BRIEF,
    UNKNOWN
}

/*
 * Enum singleton that keeps one handler per question type in an EnumMap; setting a type again
 * replaces its earlier handler.
 */
package com.nd.up91.module.exercise.type;

import java.util.EnumMap;
import java.util.Map;

/**
 * Which handler shows each kind of question; an app puts in its own.
 */
public enum QuestionTypeFactory {
    INSTANCE;

    private final Map<QuestionType, Object> mHandlers = new EnumMap<>(QuestionType.class);

    public void setQuestionType(QuestionType type, Object handler) {
        mHandlers.put(type, handler);
    }
}

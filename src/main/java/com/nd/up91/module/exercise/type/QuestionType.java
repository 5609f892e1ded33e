/*
 * The kinds of question, each with a fixed integer id read by getTypeId; no two kinds share an id.
 */
package com.nd.up91.module.exercise.type;

/**
 * The kinds of question, with their ids.
 */
public enum QuestionType {
    UNKNOWN(0), SINGLE_CHOICE(10), MULTIPLE_CHOICE(15), COMPLETION(20), BRIEF(25), JUDGMENT(30),
    SINGLE_CHOICE_COMPLETION(35), GROUP(50);

    private final int typeId;

    QuestionType(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}

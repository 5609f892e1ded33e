/*
 * Serializable wrapper for one answer string, fixed at construction; null is kept as given.
 */
package com.nd.up91.module.exercise.data;

import java.io.Serializable;

/**
 * An answer, as text.
 */
public class Answer implements Serializable {

    private final String answer;

    public Answer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }
}

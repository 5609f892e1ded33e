/*
 * Wraps an answer string in the exercise module's Answer type, passing it unchanged to the super
 * constructor.
 */
package com.nd.hy.android.elearning.data.model.exam;

import com.nd.up91.module.exercise.data.Answer;

/**
 * A fill-in question's answer, as the exam keeps it.
 */
public class EleCompletionAnswer extends Answer {

    public EleCompletionAnswer(String answer) {
        super(answer);
    }
}

/*
 * Serializable record of one answer: question id, type, seconds used and answer text, with the
 * fill-in Answer kept alongside.
 */
package com.nd.up91.module.exercise.data;

import com.nd.up91.module.exercise.type.QuestionType;

import java.io.Serializable;

/**
 * The user's answer to a question: the text, or for a fill-in question the answer object, and the
 * seconds spent.
 */
public class UserAnswer implements Serializable {

    private int qid;
    private QuestionType type;
    private int useSecs;
    private String answer;
    private Answer completionAnswer;

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public QuestionType getType() {
        return type;
    }

    public void setType(QuestionType type) {
        this.type = type;
    }

    public int getUseSecs() {
        return useSecs;
    }

    public void setUseSecs(int useSecs) {
        this.useSecs = useSecs;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Sets only the text; any earlier completionAnswer stays, so after this call the two can
     * differ.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /** A fill-in answer; its text becomes the answer text as well. */
    public void setAnswer(Answer completionAnswer) {
        // Which overload runs depends on the argument's static type. Passing a null Answer clears
        // completionAnswer but leaves the text as it was.
        this.completionAnswer = completionAnswer;
        if (completionAnswer != null) {
            // Copying the text keeps getAnswer, and so Paper's answered count, in step with the
            // fill-in answer.
            this.answer = completionAnswer.getAnswer();
        }
    }

    public Answer getCompletionAnswer() {
        return completionAnswer;
    }
}

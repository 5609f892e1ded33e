/*
 * An immutable result of a Q&A commit: the constructor sets the flag once and the getter only
 * reads it back.
 */
package com.nd.hy.android.elearning.data.model.qa;

/**
 * Whether the server took a Q&A change (a 2xx answer).
 */
public class EleQACommitFeedback {

    private final boolean isPostSucceeded;

    public EleQACommitFeedback(boolean isPostSucceeded) {
        this.isPostSucceeded = isPostSucceeded;
    }

    public boolean getIsPostSucceeded() {
        return isPostSucceeded;
    }
}

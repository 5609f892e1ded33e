/*
 * Immutable, serializable flag, fixed at construction, recording whether the paper is checked.
 */
package com.nd.up91.module.exercise.data;

import java.io.Serializable;

/**
 * A paper's state: whether it has been marked.
 */
public class PaperStatus implements Serializable {

    private final boolean paperCheck;

    public PaperStatus(boolean paperCheck) {
        this.paperCheck = paperCheck;
    }

    public boolean isPaperCheck() {
        return paperCheck;
    }
}

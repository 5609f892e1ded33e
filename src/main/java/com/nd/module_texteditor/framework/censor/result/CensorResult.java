/*
 * Holds the words that a check found, kept as the list passed in; any word means interception, and
 * an empty list means none.
 */
package com.nd.module_texteditor.framework.censor.result;

import java.util.List;

/**
 * The sensitive words found in a text; a text with any must not be sent.
 */
public class CensorResult {
    private final List<String> mWords;

    public CensorResult(List<String> words) {
        mWords = words;
    }

    public List<String> getWords() {
        return mWords;
    }

    public boolean isShouldIntercept() {
        return !mWords.isEmpty();
    }
}

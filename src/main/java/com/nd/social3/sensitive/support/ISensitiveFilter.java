package com.nd.social3.sensitive.support;

/**
 * Hears how the check of texts for sensitive words went (on the main thread).
 */
public interface ISensitiveFilter {

    /** No text has a sensitive word. */
    void onPass();

    /** Some text has one; the hint tells the user which words. */
    void onSensitive(String hint);
}

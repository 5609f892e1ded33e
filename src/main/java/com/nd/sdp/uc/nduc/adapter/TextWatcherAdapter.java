/*
 * Supplies empty before-change and on-change callbacks so a subclass implements only
 * afterTextChanged, which stays abstract.
 */
package com.nd.sdp.uc.nduc.adapter;

import android.text.TextWatcher;

/**
 * A TextWatcher that hears only the text after each change.
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // only the text after the change counts
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // only the text after the change counts
    }
}

/*
 * Static helpers that apply a model's focus settings to a view; each one does nothing when the
 * model leaves its setting unset.
 */
package com.nd.sdp.nduc.base.helper;

import android.view.View;

/**
 * What the UC bindings set on any view: a focus listener, and the focus itself.
 */
public final class DataBindingHelper {

    private DataBindingHelper() {
    }

    /** Sets the model's focus listener on the view (none where the model gives none). */
    public static void addTextWatcher(View view, View.OnFocusChangeListener listener) {
        // A null listener leaves whatever listener the view already has in place; it does not
        // clear it.
        if (listener != null) {
            view.setOnFocusChangeListener(listener);
        }
    }

    /** Gives the view the focus where the model asks for it. */
    public static void requestFocus(View view, boolean requestFocus) {
        if (requestFocus) {
            view.requestFocus();
        }
    }
}

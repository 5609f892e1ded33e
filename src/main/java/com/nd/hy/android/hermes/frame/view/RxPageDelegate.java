/*
 * Runs a page's set-up callback once, as soon as two conditions both hold: the page was created
 * and the subclass reports it shown. onCreated records the state and checks the conditions, and
 * onShownChanged repeats the check each time the host's visibility changes.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

/**
 * Does a page's set-up work for its host page: the callback gets the page's saved state once,
 * the first time the page is shown after it was made.
 */
public abstract class RxPageDelegate {

    private final ICallback<Bundle> mCallback;
    private Bundle mSavedState;
    private boolean mCreated;
    private boolean mDone;

    protected RxPageDelegate(ICallback<Bundle> callback) {
        mCallback = callback;
    }

    /** Whether the host page is shown to the user now. */
    protected abstract boolean isShown();

    /** The host page is made with this saved state. */
    public void onCreated(Bundle savedInstanceState) {
        mSavedState = savedInstanceState;
        mCreated = true;
        onShownChanged();
    }

    /** The host page was shown or hidden. */
    public void onShownChanged() {
        // If the page is created while hidden, nothing runs; the next onShownChanged with isShown
        // true runs the callback with the saved state. Every later call finds mDone set and does
        // nothing, and onShownChanged before onCreated does nothing either.
        if (mCreated && !mDone && isShown()) {
            mDone = true;
            mCallback.callback(mSavedState);
        }
    }
}

/*
 * Registers itself on the window's decor view when built and, on each layout pass, compares the
 * root view's height with the bottom of the visible frame. It calls the listener only when the
 * shown state flips. destroy must be called to remove the layout listener.
 */
package com.nd.android.store.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes over an activity (its visible height
 * shrinks by more than a quarter of the screen while it is open).
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardClosed();
    }

    private final View mRoot;
    private final OnKeyboardToggleListener mListener;
    /**
     * Starts false, so a first layout with no keyboard reports nothing.
     */
    private boolean mShown;

    public KeyboardWatcher(Activity activity, OnKeyboardToggleListener listener) {
        mRoot = activity.getWindow().getDecorView();
        mListener = listener;
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mRoot.getWindowVisibleDisplayFrame(visible);
        // E.g. a root 1920 px tall with the visible bottom at 1100 gives 820 hidden; 820 > 480, so
        // the keyboard counts as shown with height 820.
        int hidden = mRoot.getRootView().getHeight() - visible.bottom;
        boolean shown = hidden > mRoot.getRootView().getHeight() / 4;
        // Repeated layouts in the same state stay silent.
        if (shown != mShown) {
            mShown = shown;
            if (shown) {
                mListener.onKeyboardShown(hidden);
            } else {
                mListener.onKeyboardClosed();
            }
        }
    }

    public void destroy() {
        mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}

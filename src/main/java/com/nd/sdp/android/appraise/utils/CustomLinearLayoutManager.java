/*
 * A layout manager that can lock vertical scrolling at runtime. RecyclerView reads the flag each
 * time it asks canScrollVertically, so a change takes effect on the next scroll.
 */
package com.nd.sdp.android.appraise.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose vertical scrolling can be turned off, for a list nested in a page
 * that scrolls.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * Scrolling starts enabled until setScrollEnabled(false) is called.
     */
    private boolean mScrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold, so turning the flag on never makes a horizontal manager scroll
        // vertically.
        return mScrollEnabled && super.canScrollVertically();
    }
}

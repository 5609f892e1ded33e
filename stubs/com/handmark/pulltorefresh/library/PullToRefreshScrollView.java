package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stand-in for the pull-to-refresh library's scroll view (see PullToRefreshBase): a ScrollView
 * that refreshes when pulled down from its top, and when scrolled to its end (mode BOTH).
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    private int mLastScrollY;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        final ScrollView scrollView = new ScrollView(context);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            int y = scrollView.getScrollY();
            if (y > mLastScrollY && scrollView.getChildCount() > 0
                    && y + scrollView.getHeight() >= scrollView.getChildAt(0).getHeight()) {
                onPullUpAtEnd();
            }
            mLastScrollY = y;
        });
        return scrollView;
    }

    /** The content given in a layout goes into the scroll view (which holds one child). */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 2) {
            android.view.View content = getChildAt(2);
            removeViewAt(2);
            getRefreshableView().addView(content);
        }
    }

    @Override
    protected boolean isReadyForPull() {
        return getRefreshableView().getScrollY() == 0;
    }
}

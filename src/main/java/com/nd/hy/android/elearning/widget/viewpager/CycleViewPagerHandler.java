/*
 * Drives a carousel on the main looper. Each message whose what is WHEEL moves the pager one page
 * forward, wrapping to the first page, as long as the pager has pages. Every message then reposts
 * the runnable one period later.
 */
package com.nd.hy.android.elearning.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Turns the carousel's pages: WHEEL moves to the next page, WHEEL_WAIT only waits; both ask again
 * after one period.
 */
public class CycleViewPagerHandler extends Handler {

    /** The carousel's period (its default). */
    private static final int PERIOD = 5000;

    private final CycleViewPager mCycleViewPager;
    private final Runnable mRunnable;

    public CycleViewPagerHandler(Context context, CycleViewPager cycleViewPager, Runnable runnable) {
        super(Looper.getMainLooper());
        mCycleViewPager = cycleViewPager;
        mRunnable = runnable;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == CycleViewPager.WHEEL && mCycleViewPager.getViewPager().getAdapter() != null
                && mCycleViewPager.getViewPager().getAdapter().getCount() > 0) {
            int count = mCycleViewPager.getViewPager().getAdapter().getCount();
            // Example: on page 2 of 3, (2 + 1) % 3 = 0 goes back to the first page.
            mCycleViewPager.getViewPager().setCurrentItem((mCycleViewPager.getCurrentPostion() + 1) % count, true);
        }
        // Removing the runnable first leaves at most one pending post, however many messages
        // arrive.
        removeCallbacks(mRunnable);
        postDelayed(mRunnable, PERIOD);
    }
}
